package app.data;

import graph.io.graphml.input.GraphMLParseContext;

/**
 * A predicate on parse contexts.
 */
public interface ElementFilter {
  boolean matches(GraphMLParseContext context);
}
