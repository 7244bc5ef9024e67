/*
 * Filter that accepts a parse context whose key definition matches a fixed name through
 * DataSupport.matchesName; scope and type go unchecked.
 */
package app.data;

import graph.io.graphml.input.GraphMLParseContext;

/**
 * Predicate that matches a name.
 */
class NamePredicate
  implements ElementFilter {
  NamePredicate(DataSupport aData, String aName) {
    this.owner = aData;
    this.name = aName;
  }

  public boolean matches(GraphMLParseContext context) {
    return (DataSupport.matchesName(context.getKeyDefinition(), name));
  }

  private final String name;

  /**
   * The owning instance.
   */
  private final DataSupport owner;
}
