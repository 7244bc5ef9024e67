package app.data;

import graph.io.graphml.output.OutputQuery;

/**
 * Predicate for DataElement based decisions.
 */
interface ElementPredicate {
  /**
   * Tests a written DataElement, whereas ElementFilter tests a HandlerQuery while reading.
   */
  public boolean matches(OutputQuery element);
}
