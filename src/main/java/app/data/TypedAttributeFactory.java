/*
 * Creates output handlers for one fixed name, URI, scope and value type by delegating to
 * DataSupport.createAttribute.
 */
package app.data;

import graph.io.graphml.output.OutputHandler;
import graph.io.graphml.output.OutputQuery;

/**
 * Attribute instance factory.
 */
class TypedAttributeFactory
  implements AttributeFactory {
  private final String name;
  private final String uri;
  private final ElementScope scope;
  private final ValueType type;

  TypedAttributeFactory(DataSupport aData, String aName,
    String aUri, ElementScope aScope, ValueType aType) {
    this.owner = aData;
    this.name = aName;
    this.uri = aUri;
    this.scope = aScope;
    this.type = aType;
  }

  /**
   * The query is ignored: each call asks DataSupport with the same four settings, so every element
   * is written with one configuration.
   */
  public OutputHandler createAttribute(OutputQuery element) {
    return (DataSupport.createAttribute(name, uri,
      scope, type));
  }

  /**
   * The owning instance.
   */
  private final DataSupport owner;
}
