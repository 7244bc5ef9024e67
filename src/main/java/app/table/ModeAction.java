/*
 * Swing action that, each time it fires, forwards mode code 0 and the event's target, as resolved
 * by the dispatcher, back to that dispatcher.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ModeAction extends AbstractAction {
  private final ActionDispatcher owner;

  ModeAction(ActionDispatcher owner, String name) {
    super(name);
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event) {
    owner.dispatch((byte) 0, owner.targetOf(event));
  }
}
