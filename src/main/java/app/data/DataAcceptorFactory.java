package app.data;

import app.graph.DataAcceptor;
import graph.io.graphml.input.GraphMLParseContext;

/**
 * Finds the data map that stores attribute data during parsing.
 *
 */
interface DataAcceptorFactory {
  /**
   * Returns the data storage for the given parse context.
   * @param context the current parse context
   */
  DataAcceptor getDataAcceptor(GraphMLParseContext context);
}
