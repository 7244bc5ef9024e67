/*
 * Input-handler factory bound to one value type: each call delegates to
 * DataSupport.createInputHandler with that type, whatever the parse context holds.
 */
package app.data;

import graph.io.graphml.input.GraphMLParseContext;
import app.data.reader.InputHandler;

/**
 * InputHandlerFactory for simple value types.
 */
class ValueCodecSupplier implements InputHandlerFactory {
  private final ValueType valueType;

  ValueCodecSupplier(DataSupport aData,ValueType aValueType) {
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
