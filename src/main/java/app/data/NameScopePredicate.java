/*
 * Filter accepting a parse context only when its key definition matches both a fixed name and a
 * fixed scope.
 */
package app.data;

import graph.io.graphml.input.GraphMLParseContext;

/**
 * Predicate that matches a name and a scope.
 */
class NameScopePredicate
  implements ElementFilter {
  private final String name;
  private final ElementScope scope;

  NameScopePredicate(DataSupport aData, String aName,
    ElementScope aScope) {
    this.owner = aData;
    this.name = aName;
    this.scope = aScope;
  }

  /**
   * The && short-circuits, so the scope test runs only after the name test passes.
   */
  public boolean matches(GraphMLParseContext context) {
    return (DataSupport.matchesName(context.getKeyDefinition(), name) && DataSupport
      .matchesScope(context.getKeyDefinition(), scope));
  }

  /**
   * The owning instance.
   */
  private final DataSupport owner;
}
