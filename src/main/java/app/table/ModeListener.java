/*
 * Animation listener that sets its host active on event type 3 and inactive on event type 4; it
 * ignores every other event type.
 */
package app.table;

import app.event.AnimationEvent;
import app.event.AnimationListener;

class ModeListener implements AnimationListener {
  private final ModeHost owner;

  ModeListener(ModeHost owner) {
    this.owner = owner;
  }

  public void onEvent(AnimationEvent event) {
    if (event.getType() == 3) {
      ModeHost.setActive(owner, true);
    } else if (event.getType() == 4) {
      ModeHost.setActive(owner, false);
    }
  }
}
