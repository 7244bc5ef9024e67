package graph.io.gml;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.graph.Element2;
import app.graph.NodeList;
import app.table.GraphContext;
import hierarchy.tree.EdgeRouter;

/**
 * Reads a GML graph section into a view graph: each node section through a node handler and each edge
 * section through an edge handler of the factory. When the section ends, the nodes read with a gid
 * move into the group node of that id, if it is a group node of this graph.
 */
public class GraphSectionHandler extends SectionHandler {
    protected final GraphContext graph;
    protected final ParseContext context;
    protected final HandlerFactory factory;
    /** The nodes of this graph by their id. */
    protected final Map nodesById = new HashMap();
    private SectionHandler nodeHandler;
    private SectionHandler edgeHandler;

    public GraphSectionHandler(GraphContext graph, ParseContext context, HandlerFactory factory) {
        this.graph = graph;
        this.context = context;
        this.factory = factory;
    }

    public void handleElement(String name) {
        if (depth == 0 && "node".equals(name)) {
            // Made on the first node and reused for every node of this section.
            if (nodeHandler == null) {
                nodeHandler = (SectionHandler) factory.createNodeHandler(graph, this);
            }
            registerChild(name, nodeHandler);
        } else if (depth == 0 && "edge".equals(name)) {
            if (edgeHandler == null) {
                edgeHandler = (SectionHandler) factory.createEdgeHandler(graph, this);
            }
            registerChild(name, edgeHandler);
        }
    }

    public void finishElement() {
        // Without a router for this graph, no nodes are moved.
        EdgeRouter router = EdgeRouter.forGraph(graph);
        // groupsById holds the groups of the whole document; only groups whose node is in this
        // graph are handled.
        for (Iterator it = context.groupsById.entrySet().iterator(); router != null && it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            Element2 group = (Element2) nodesById.get(entry.getKey());
            // An id whose node here is no group node is left alone, and its entry stays for other
            // graphs.
            if (group != null && router.isGroupNode(group)) {
                router.moveNodes((NodeList) entry.getValue(), group);
                // Removed so that a later graph section does not move the same nodes again.
                it.remove();
            }
        }
    }
}
