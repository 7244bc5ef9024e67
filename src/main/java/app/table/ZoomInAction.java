/*
 * Swing action that doubles the panel's zoom each time it fires; for example, a zoom of 2 becomes
 * 4.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ZoomInAction extends AbstractAction {
  private final ZoomPanel owner;

  ZoomInAction(ZoomPanel owner, String name) {
    super(name);
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.setZoom(owner.getZoom() * 2);
  }
}
