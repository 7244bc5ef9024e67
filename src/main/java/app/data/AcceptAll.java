/*
 * Element predicate that returns true for any output query, whatever the query holds.
 */
package app.data;

import graph.io.graphml.output.OutputQuery;

/**
 * A predicate that accepts every query.
 *
 */
class AcceptAll implements ElementPredicate {
  private final DataFormat outer;

  AcceptAll(DataFormat outerClass) {
    this.outer = outerClass;
  }

  public boolean matches(OutputQuery source) {
    return true;
  }
}
