package graph.io.gml;

import app.table.GraphContext;

/**
 * The handler factory that GML reading uses unless another one is set: a {@link ParseContext} for the
 * document, a {@link GraphSectionHandler} for each graph, a {@link NodeHandler} for each node (it reads
 * group and folder nodes too) and an {@link EdgeHandler} for each edge.
 */
public class DefaultReaderFactory implements HandlerFactory {
    public ElementHandler createHandler(GraphContext graph) {
        return new ParseContext(graph, this);
    }

    public ElementHandler createGraphHandler(GraphContext graph, ElementHandler parent) {
        // The parent must be the ParseContext this factory made.
        return new GraphSectionHandler(graph, (ParseContext) parent, this);
    }

    public ElementHandler createEdgeHandler(GraphContext graph, ElementHandler parent) {
        // An edge looks up its ends only among the nodes of its own graph section.
        return new EdgeHandler(graph, ((GraphSectionHandler) parent).nodesById);
    }

    public ElementHandler createNodeHandler(GraphContext graph, ElementHandler parent) {
        GraphSectionHandler graphHandler = (GraphSectionHandler) parent;
        // Node handlers share the section's id map and the document context, which holds the
        // groups by id for the whole document.
        return new NodeHandler(graph, graphHandler.nodesById, graphHandler.context, this);
    }
}
