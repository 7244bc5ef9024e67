package app.table;

import java.awt.Graphics2D;
import java.util.ListIterator;

import app.graph.EdgeCursor;
import app.graph.Element2;
import app.graph.NodeList;
import app.graph.NodeCursor;
import hierarchy.tree.EdgeRouter;

/** The graph renderer of a view: it paints the groups, then the edges, then the other nodes over them. */
public class GraphRenderer {
    private static final ThreadLocalContext CONTEXTS = new ThreadLocalContext();

    /** The render context of this thread, set to the edge and graphics. */
    static RenderContext contextFor(EdgeRealizer edge, Graphics2D g) {
        // One context per thread, reused: the next call on the same thread overwrites its edge and
        // graphics, so it is not to be kept past that call.
        RenderContext context = (RenderContext) CONTEXTS.get();
        context.edge = edge;
        context.graphics = g;
        return context;
    }

    /**
     * Paints the group nodes first, each before the groups in it (the reverse of the hierarchy's
     * hit order), then the edges, then the other nodes, so a group lies beneath its content.
     */
    public void paint(Graphics2D g, GraphContext graph) {
        // Without a hierarchy manager no node counts as a group, so every node is painted after
        // the edges by the third loop.
        EdgeRouter router = EdgeRouter.find(graph);
        if (router != null) {
            NodeList order = router.nodesOf(graph);
            // Walks the hierarchy order from its end, so a group is painted before the groups in
            // it and lies beneath them.
            for (ListIterator it = order.listIterator(order.size()); it.hasPrevious();) {
                Element2 node = (Element2) it.previous();
                if (router.isGroupNode(node)) {
                    paintNode(g, 1, graph.getRealizer(node));
                }
            }
        }
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            paintEdge(g, 0, graph.getRealizer(ec.edge()));
        }
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            // Group nodes were painted in the first loop; this test keeps each node to one paint.
            if (router == null || !router.isGroupNode(nc.node())) {
                paintNode(g, 1, graph.getRealizer(nc.node()));
            }
        }
    }

    public void paintEdge(Graphics2D g, int layer, EdgeRealizer edge) {
        drawEdge(g, edge);
    }

    public void paintNode(Graphics2D g, int layer, NodeRealizer node) {
        drawNode(g, node);
    }

    public void drawEdge(Graphics2D g, EdgeRealizer edge) {
        edge.paint(g);
    }

    public void drawNode(Graphics2D g, NodeRealizer node) {
        node.paint(g);
    }

    public void paintItem(Graphics2D g, EdgeRealizer edge) {
        drawEdge(g, edge);
    }

    public void paintElement(Graphics2D g, NodeRealizer node) {
        drawNode(g, node);
    }

    // the layers paint() uses: edges under the nodes (group nodes go under the edges too)
    public int nodeLayer(DiagramModel graph, app.graph.Element2 node) {
        return 1;
    }

    public int arcLayer(DiagramModel graph, app.graph.Edge edge) {
        return 0;
    }
}
