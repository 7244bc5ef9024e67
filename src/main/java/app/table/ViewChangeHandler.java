/*
 * On a view change, moves the owner's registration from the last view to the new one while
 * attached, and always records the new view.
 */
package app.table;

class ViewChangeHandler implements ViewListener {
  private final ClipboardController owner;
  
  ViewChangeHandler(final ClipboardController owner) {
    this.owner = owner;
  }
  
  public void currentViewChanged(final ViewBase view) {
      if (ClipboardController.isAttached(owner)) {
        owner.unregister(ClipboardController.getLastView(owner));
        owner.register(view);
      }
      ClipboardController.setLastView(owner, view);
  }
}
