/*
 * Keeps a preview graph of its own and paints the realizer of each of its nodes; getBounds joins
 * the boxes of those realizers.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import app.graph.NodeCursor;

/** Paints the nodes of a drop's preview graph, which holds the copy of the dragged realizer. */
class DragPreview implements Painter {
    final EditSession session = new EditSession();
    private final DropHandler handler;

    DragPreview(DropHandler handler) {
        this.handler = handler;
    }

    public void paint(Graphics2D g) {
        for (NodeCursor nc = session.nodes(); nc.ok(); nc.next()) {
            session.getRealizer(nc.node()).paint(g);
        }
    }

    public Rectangle getBounds() {
        // The negative size marks the rectangle as empty before any node's box is joined.
        Rectangle2D bounds = new Rectangle2D.Double(0, 0, -1, -1);
        for (NodeCursor nc = session.nodes(); nc.ok(); nc.next()) {
            NodeRealizer r = session.getRealizer(nc.node());
            app.geom.Geometry.union(bounds, new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight()), bounds);
        }
        // Rounds outward to the smallest integer rectangle that holds the union.
        return bounds.getBounds();
    }
}
