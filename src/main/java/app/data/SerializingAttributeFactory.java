/*
 * Attribute factory producing callback-driven output handlers: each call builds a new
 * CallbackOutputHandler carrying the stored name, scope, value type, serialization callback and
 * URI, and the query argument does not affect the result.
 */
package app.data;

import graph.io.graphml.output.CallbackOutputHandler;
import graph.io.graphml.output.OutputHandler;
import graph.io.graphml.output.OutputQuery;
import graph.io.graphml.output.SerializationCallback;

/**
 * The {@link AttributeFactory} implementation that uses
 * a custom serialization callback to create the attributes.
 *
 */
class SerializingAttributeFactory implements AttributeFactory {
  private final String name;
  private final ValueType type;
  private final String uri;
  private final SerializationCallback serializationCallback;
  private final ElementScope scope;
  private final DataFormat outer;

  SerializingAttributeFactory(DataFormat outerClass, String name, ElementScope scope, ValueType type, SerializationCallback callback, String uri) {
    this.outer = outerClass;
    this.name = name;
    this.scope = scope;
    this.type = type;
    this.serializationCallback = callback;
    this.uri = uri;
  }


  public OutputHandler createAttribute(OutputQuery scope) {
    // The parameter named scope shadows the field, so this.scope is what selects the stored
    // ElementScope here.
    CallbackOutputHandler object = new CallbackOutputHandler(name, this.scope, type);
    object.setSerializationCallback(serializationCallback);
    object.setUri(uri);
    // Default writing is switched off on every handler this factory returns.
    object.setWriteDefault(false);
    return object;
  }
}
