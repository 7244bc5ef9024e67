package app.data;

import graph.io.graphml.input.CallbackDeserializer;
import graph.io.graphml.input.DeserializationCallback;
import graph.io.graphml.input.Deserializer;
import graph.io.graphml.input.GraphMLParseContext;

/**
 * A serializer factory that creates a
 * {@link CallbackDeserializer} which delegates to a deserialization callback.
 *
 */
class DeserializerFactory implements SerializerFactory {
  private final DeserializationCallback val$deserializationCallback;
  private final DataFormat outer;

  DeserializerFactory(DataFormat outerClass, DeserializationCallback val$deserializationCallback) {
    this.outer = outerClass;
    this.val$deserializationCallback = val$deserializationCallback;
  }

  public Deserializer createSerializer(GraphMLParseContext ctx) {
    return new CallbackDeserializer(val$deserializationCallback);
  }
}
