package graph.io.gml;

import app.table.GraphContext;

/**
 * Creates the element handlers used while reading graphs.
 */
public interface HandlerFactory {
  /**
   * Creates a handler for the given graph.
   */
  public ElementHandler createHandler(GraphContext graph);

  /**
   * Creates a handler for a "graph" element.
   */
  public ElementHandler createGraphHandler(GraphContext graph, ElementHandler parent);

  /**
   * Creates a handler for edge elements.
   */
  public ElementHandler createEdgeHandler(GraphContext graph, ElementHandler parent);

  /**
   * Creates a handler for node elements.
   */
  public ElementHandler createNodeHandler(GraphContext graph, ElementHandler parent);
}
