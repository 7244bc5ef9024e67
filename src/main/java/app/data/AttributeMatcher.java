/*
 * Filters parse contexts by their current key: matches needs the key's name, scope and value type
 * to all agree with the values given at construction, each tested by a static helper on
 * DataFormat.
 */
package app.data;

import graph.io.graphml.input.GraphMLParseContext;

/**
 * Accepts keys whose name, scope and value type match.
 */
class AttributeMatcher implements ElementFilter {
  private final String name;
  private final ElementScope scope;
  private final ValueType valueType;
  private final DataFormat outer;

  AttributeMatcher(DataFormat outerClass, String name, ElementScope scope, ValueType valueType) {
    this.outer = outerClass;
    this.name = name;
    this.scope = scope;
    this.valueType = valueType;
  }

  public boolean matches(GraphMLParseContext context) {
    // The checks short-circuit, so a key with a different name never reaches the scope or type
    // tests.
    return DataFormat.matchesName(context.getKey(), name) &&
      DataFormat.matchesScope(context.getKey(), scope) &&
      DataFormat.matchesType(context.getKey(), valueType);
  }
}
