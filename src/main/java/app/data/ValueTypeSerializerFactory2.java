/*
 * Holds a single ValueType and, on every createInputHandler call, returns what
 * DataFormat.createDeserializer gives for it; the result does not depend on the context passed in.
 */
package app.data;

import app.data.reader.InputHandler;
import graph.io.graphml.input.GraphMLParseContext;

/**
 * An {@link InputHandlerFactory} that creates deserializers
 * for a specific value type.
 *
 */
class ValueTypeSerializerFactory2 implements InputHandlerFactory {
  private final ValueType valueType;
  private final DataFormat outer;

  ValueTypeSerializerFactory2(DataFormat outerClass, ValueType valueType) {
    this.outer = outerClass;
    this.valueType = valueType;
  }

  public InputHandler createInputHandler(GraphMLParseContext context) {
    return DataFormat.createDeserializer(valueType);
  }
}
