/*
 * Input-handler factory that ignores the parse context and asks DataSupport.createInputHandler for
 * a handler of one fixed value type on every call.
 */
package app.data;

import graph.io.graphml.input.GraphMLParseContext;
import app.data.reader.InputHandler;

/**
 * Serializer factory.
 */
class ValueCodecFactory implements InputHandlerFactory {
  private final ValueType valueType;

  ValueCodecFactory(DataSupport aData,ValueType aValueType) {
    this.owner = aData;
    this.valueType = aValueType;
  }

  public InputHandler createInputHandler(GraphMLParseContext context) {
    return (DataSupport.createInputHandler(valueType));
  }

  /**
   * The owning instance.
   */
  private final DataSupport owner;
}
