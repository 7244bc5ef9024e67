package app.data;

import app.data.writer.DataElement;
import app.data.writer.ElementListener;
import app.data.writer.WriteException;

/**
 * Wrapper callback.
 */
class ElementCallback implements ElementListener {

  ElementCallback(DataSupport aData) throws WriteException {
    this.owner = aData;
  }

  /**
   * Forwards to the owner, and any WriteException reaches the caller.
   */
  public void handleElement(DataElement element) throws WriteException {
    owner.handleElement(element);
  }

  /**
   * The owning instance.
   */
  private final DataSupport owner;
}
