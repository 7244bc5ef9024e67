package app.data;

import graph.io.graphml.output.OutputHandler;
import graph.io.graphml.output.OutputQuery;

/**
 * The AttributeFactory implementation that creates output handlers
 * with a fixed name, uri, {@link ElementScope} and value type.
 *
 */
class ScopedAttributeFactory implements AttributeFactory {
  private final String name;
  private final String uri;
  private final ValueType type;
  private final ElementScope scope;
  private final DataFormat outer;

  ScopedAttributeFactory(DataFormat outerClass, String name, String uri, ElementScope scope, ValueType type) {
    this.outer = outerClass;
    this.name = name;
    this.uri = uri;
    this.scope = scope;
    this.type = type;
  }

  /**
   * The query parameter shadows the scope field; this.scope, fixed at construction, is what every
   * created handler receives.
   */
  public OutputHandler createAttribute(OutputQuery scope) {
    return DataFormat.createAttribute(name, uri, this.scope, type);
  }
}
