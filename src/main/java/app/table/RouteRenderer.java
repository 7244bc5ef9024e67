package app.table;

import java.awt.Graphics2D;

import app.graph.EdgeCursor;
import app.graph.NodeCursor;

/** The graph renderer of a view: it paints the edges, then the nodes over them. */
public class RouteRenderer {
    private static final ThreadLocalContext CONTEXTS = new ThreadLocalContext();

    /** The render context of this thread, set to the edge and graphics. */
    static RenderContext contextFor(EdgeLabelList edge, Graphics2D g) {
        RenderContext context = (RenderContext) CONTEXTS.get();
        context.edge = edge;
        context.graphics = g;
        return context;
    }

    public void paint(Graphics2D g, GraphContext graph) {
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            paintEdge(g, 0, graph.getRealizer(ec.edge()));
        }
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            paintNode(g, 1, graph.getRealizer(nc.node()));
        }
    }

    public void paintEdge(Graphics2D g, int layer, EdgeLabelList edge) {
        drawEdge(g, edge);
    }

    public void paintNode(Graphics2D g, int layer, Bounds node) {
        drawNode(g, node);
    }

    public void drawEdge(Graphics2D g, EdgeLabelList edge) {
        edge.paint(g);
    }

    public void drawNode(Graphics2D g, Bounds node) {
        node.paint(g);
    }

    public void paintItem(Graphics2D g, EdgeLabelList edge) {
        drawEdge(g, edge);
    }

    public void paintElement(Graphics2D g, Bounds node) {
        drawNode(g, node);
    }

    // b: the layers paint() uses: edges first, then the nodes over them
    public int nodeLayer(DiagramModel graph, app.graph.Element2 node) {
        return 1;
    }

    public int arcLayer(DiagramModel graph, app.graph.Edge edge) {
        return 0;
    }
}
