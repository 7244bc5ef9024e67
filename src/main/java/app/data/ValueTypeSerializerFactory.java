/*
 * Input handler factory fixed to one value type: each createInputHandler call asks
 * DataFormat.createDeserializer for a deserializer of that type, so the parse context plays no
 * part in the choice.
 */
package app.data;

import app.data.reader.InputHandler;
import graph.io.graphml.input.GraphMLParseContext;

/**
 * An {@link InputHandlerFactory} that creates deserializers
 * for a specific value type.
 *
 */
class ValueTypeSerializerFactory implements InputHandlerFactory {
  private final ValueType valueType;
  private final DataFormat outer;

  ValueTypeSerializerFactory(DataFormat outerClass, ValueType valueType) {
    this.outer = outerClass;
    this.valueType = valueType;
  }

  public InputHandler createInputHandler(GraphMLParseContext ctx) {
    return DataFormat.createDeserializer(valueType);
  }
}
