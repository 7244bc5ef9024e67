/*
 * Filter accepting a parse context only when its key definition matches a fixed name, value type
 * and scope.
 */
package app.data;

import graph.io.graphml.input.GraphMLParseContext;

/**
 * Predicate that matches a name, type, and a scope.
 */
class NameTypeScopePredicate
  implements ElementFilter {
  private final String name;
  private final ValueType valueType;
  private final ElementScope scope;

  NameTypeScopePredicate(DataSupport aData, String aName,
    ValueType aType, ElementScope aScope) {
    this.owner = aData;
    this.name = aName;
    this.valueType = aType;
    this.scope = aScope;
  }

  /**
   * The tests run name, then type, then scope, and stop at the first failure, so a key with the
   * wrong name never reaches the type check.
   */
  public boolean matches(GraphMLParseContext context) {
    return (DataSupport.matchesName(context.getKeyDefinition(), name) && DataSupport
      .matchesType(context.getKeyDefinition(), valueType) && DataSupport
      .matchesScope(context.getKeyDefinition(), scope));
  }

  /**
   * The owning instance.
   */
  private final DataSupport owner;
}
