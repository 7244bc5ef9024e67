package app.data;

import graph.io.graphml.output.SerializationEvent;
import graph.io.graphml.output.SerializationCallback;
import graph.io.graphml.output.SerializationException;

/**
 * Wrapper callback.
 */
class ElementCallback implements SerializationCallback {

  ElementCallback(DataSupport aData) throws SerializationException {
    this.owner = aData;
  }

  /**
   * Forwards to the owner, and any SerializationException reaches the caller.
   */
  public void handleElement(SerializationEvent element) throws SerializationException {
    owner.handleElement(element);
  }

  /**
   * The owning instance.
   */
  private final DataSupport owner;
}
