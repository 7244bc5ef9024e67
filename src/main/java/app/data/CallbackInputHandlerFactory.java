/*
 * Supplies input handlers that all forward to one deserialization callback, which is fixed when
 * the factory is built.
 */
package app.data;

import app.data.reader.CallbackInputHandler;
import app.data.reader.DeserializationCallback;
import graph.io.graphml.input.GraphMLParseContext;
import app.data.reader.InputHandler;

/**
 * Serializer factory.
 */
class CallbackInputHandlerFactory
  implements InputHandlerFactory {
  private final DeserializationCallback deserializationCallback;

  CallbackInputHandlerFactory(DataSupport aData, DeserializationCallback aDeserializationCallback) {
    this.owner = aData;
    this.deserializationCallback = aDeserializationCallback;
  }

  /**
   * Each call builds a new CallbackInputHandler and ignores the context, so every query it serves
   * wraps the same callback.
   */
  public InputHandler createInputHandler(GraphMLParseContext context) {
    return new CallbackInputHandler(deserializationCallback);
  }

  /**
   * The owning instance.
   */
  private final DataSupport owner;
}
