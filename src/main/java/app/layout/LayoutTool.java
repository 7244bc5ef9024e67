package app.layout;

import app.graph.NodeCursor;
import layout.BoundsAccessor;

/** Helpers for layout graphs. */
public class LayoutTool {
    protected LayoutTool() {
    }

    /** Moves the nodes of the cursor by (dx, dy). */
    public static void moveNodes(LayoutGraph graph, NodeCursor nodes, double dx, double dy) {
        // Rewinds the cursor first, so a cursor already advanced still moves every node.
        for (nodes.toFirst(); nodes.ok(); nodes.next()) {
            BoundsAccessor b = graph.getBounds(nodes.node());
            b.setLocation(b.getX() + dx, b.getY() + dy);
        }
    }
}
