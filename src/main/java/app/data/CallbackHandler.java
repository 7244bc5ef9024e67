/*
 * Adapts DataFormat to the serialization callback interface: each handled event is passed
 * unchanged to the outer format's registerElement, and any SerializationException it throws
 * propagates to the caller.
 */
package app.data;

import graph.io.graphml.output.SerializationCallback;
import graph.io.graphml.output.SerializationEvent;
import graph.io.graphml.output.SerializationException;

/**
 * The callback that forwards serialization events to the data format.
 */
class CallbackHandler implements SerializationCallback {
  private final DataFormat outer;

  CallbackHandler(DataFormat outerClass) throws SerializationException {
    this.outer = outerClass;
  }

  public void handle(SerializationEvent context) throws SerializationException {
    outer.registerElement(context);
  }
}
