/*
 * Input handler factory built around one fixed deserialization callback: each createInputHandler
 * call returns a new CallbackInputHandler wrapping that same callback.
 */
package app.data;

import app.data.reader.CallbackInputHandler;
import app.data.reader.DeserializationCallback;
import app.data.reader.InputHandler;
import graph.io.graphml.input.GraphMLParseContext;

/**
 * A serializer factory that creates a
 * {@link CallbackInputHandler} which delegates to a deserialization callback.
 *
 */
class DeserializerFactory implements InputHandlerFactory {
  private final DeserializationCallback deserializationCallback;
  private final DataFormat outer;

  DeserializerFactory(DataFormat outerClass, DeserializationCallback deserializationCallback) {
    this.outer = outerClass;
    this.deserializationCallback = deserializationCallback;
  }

  /**
   * A fresh handler is built on every call; the parse context does not affect which callback it
   * wraps.
   */
  public InputHandler createInputHandler(GraphMLParseContext ctx) {
    return new CallbackInputHandler(deserializationCallback);
  }
}
