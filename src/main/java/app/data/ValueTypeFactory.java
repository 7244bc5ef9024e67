package app.data;

import graph.io.graphml.input.Deserializer;
import graph.io.graphml.input.GraphMLParseContext;

/**
 * A {@link SerializerFactory} that creates deserializers
 * for a specific value type.
 *
 */
class ValueTypeFactory implements SerializerFactory {
  private final ValueType valueType;
  private final DataFormat outer;

  ValueTypeFactory(DataFormat outerClass, ValueType valueType) {
    this.outer = outerClass;
    this.valueType = valueType;
  }

  public Deserializer createSerializer(GraphMLParseContext scope) {
    return DataFormat.createDeserializer(valueType);
  }
}
