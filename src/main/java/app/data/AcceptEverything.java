/*
 * Implements ElementPredicate by answering true for every output query without inspecting it, so
 * nothing is ever filtered out.
 */
package app.data;

import graph.io.graphml.output.OutputQuery;

/**
 * A predicate that accepts every query.
 *
 */
class AcceptEverything implements ElementPredicate {
  private final DataFormat outer;

  AcceptEverything(DataFormat outerClass) {
    this.outer = outerClass;
  }

  public boolean matches(OutputQuery scope) {
    return true;
  }
}
