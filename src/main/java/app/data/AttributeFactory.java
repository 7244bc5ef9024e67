package app.data;

import graph.io.graphml.output.OutputHandler;
import graph.io.graphml.output.OutputQuery;

/**
 * A factory that creates output handlers.
 *
 */
interface AttributeFactory {
  /**
   * Creates an output handler.
   * @param scope the query the handler is created for.
   * @return a newly created output handler.
   */
  public OutputHandler createAttribute(OutputQuery scope);
}
