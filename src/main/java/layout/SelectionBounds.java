package layout;

import java.awt.geom.Rectangle2D;

import app.graph.Element2;
import app.graph.NodeCursor;
import app.table.Bounds;
import app.table.GraphContext;

/** The box around nodes of a view graph, and moving such nodes. */
public class SelectionBounds {
    private SelectionBounds() {
    }

    /** The smallest box holding the boxes of the nodes; an empty box at the origin for none. */
    public static Rectangle2D boundsOf(GraphContext graph, NodeCursor nodes) {
        Rectangle2D box = null;
        for (; nodes.ok(); nodes.next()) {
            Bounds r = graph.getRealizer(nodes.node());
            Rectangle2D next = new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
            if (box == null) {
                box = next;
            } else {
                box.add(next);
            }
        }
        return box != null ? box : new Rectangle2D.Double();
    }

    public static void moveNodes(GraphContext graph, NodeCursor nodes, double dx, double dy) {
        for (; nodes.ok(); nodes.next()) {
            moveNode(graph, nodes.node(), dx, dy);
        }
    }

    public static void moveNode(GraphContext graph, Element2 node, double dx, double dy) {
        Bounds r = graph.getRealizer(node);
        r.setLocation(r.getX() + dx, r.getY() + dy);
    }

    // k: a new route of an edge
    /** Brings the views of a view graph up to date with the edge's new route; other graphs have no views. */
    public static void route(app.layout.LayoutGraph graph, app.graph.Edge edge) {
        if (graph instanceof GraphContext) {
            ((GraphContext) graph).refresh(edge);
        }
    }
}
