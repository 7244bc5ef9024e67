package app.data;

import app.data.reader.InputHandler;
import graph.io.graphml.input.GraphMLParseContext;

/**
 * An {@link InputHandlerFactory} that creates deserializers
 * for a specific value type.
 *
 */
class ValueTypeFactory implements InputHandlerFactory {
  private final ValueType valueType;
  private final DataFormat outer;

  ValueTypeFactory(DataFormat outerClass, ValueType valueType) {
    this.outer = outerClass;
    this.valueType = valueType;
  }

  /**
   * The context is ignored; the result depends only on the value type fixed at construction.
   */
  public InputHandler createInputHandler(GraphMLParseContext scope) {
    return DataFormat.createDeserializer(valueType);
  }
}
