package app.data;

import graph.io.graphml.output.OutputQuery;

/**
 * Predicate for OutputQuery based decisions.
 */
interface ElementPredicate {
  /**
   * Tests an OutputQuery while writing, whereas ElementFilter tests a GraphMLParseContext while reading.
   */
  public boolean matches(OutputQuery element);
}
