/*
 * Element predicate whose matches method returns true for any output query passed in, including
 * null.
 */
package app.data;

import graph.io.graphml.output.OutputQuery;

/**
 * A predicate that accepts every query.
 *
 */
class AcceptAllPredicate implements ElementPredicate {
  private final DataFormat outer;

  AcceptAllPredicate(DataFormat outerClass) {
    this.outer = outerClass;
  }

  public boolean matches(OutputQuery scope) {
    return true;
  }
}
