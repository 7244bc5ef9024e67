package graph.io.gml;

import java.util.HashMap;
import java.util.Map;

import app.table.GraphContext;

/**
 * The handler of a whole GML document: it reads the document's first graph section into the view
 * graph, through the graph handler of the factory. It holds what the handlers of a document share:
 * the handlers of nested graphs by the id of their folder node ({@link #graphHandlersById}) and the nodes of
 * each group, as a node list, by the id of the group node ({@link #groupsById}).
 */
public class ParseContext extends SectionHandler {
    public final Map graphHandlersById = new HashMap();
    public final Map groupsById = new HashMap();
    private final GraphContext graph;
    private final HandlerFactory factory;
    /**
     * Only the first graph section is read into the view graph; later top-level graph sections are
     * ignored.
     */
    private boolean graphRead;

    public ParseContext(GraphContext graph, HandlerFactory factory) {
        this.graph = graph;
        this.factory = factory;
    }

    public void handleElement(String name) {
        if (!graphRead && "graph".equals(name)) {
            graphRead = true;
            // Passes itself, so all graph handlers of the document share the two maps.
            registerChild(name, (SectionHandler) factory.createGraphHandler(graph, this));
        }
    }
}
