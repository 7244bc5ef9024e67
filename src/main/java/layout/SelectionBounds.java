package layout;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import app.geom.Point2D2;
import app.geom.Polyline;
import app.graph.Element2;
import app.graph.NodeCursor;
import app.table.NodeRealizer;
import app.table.GraphContext;

/** The box around nodes of a view graph, and moving such nodes. */
public class SelectionBounds {
    private SelectionBounds() {
    }

    /** The smallest box holding the boxes of the nodes; an empty box at the origin for none. */
    public static Rectangle2D boundsOf(GraphContext graph, NodeCursor nodes) {
        // Null until the first node, so the origin is never folded into the box.
        Rectangle2D box = null;
        // Advances the cursor to its end and does not rewind it.
        for (; nodes.ok(); nodes.next()) {
            NodeRealizer r = graph.getRealizer(nodes.node());
            Rectangle2D next = new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
            if (box == null) {
                box = next;
            } else {
                // Rectangle2D.add grows box in place to the union of both boxes.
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
        NodeRealizer r = graph.getRealizer(node);
        r.setLocation(r.getX() + dx, r.getY() + dy);
    }

    /** Brings the views of a view graph up to date with the edge's new route; other graphs have no views. */
    public static void route(app.layout.LayoutGraph graph, app.graph.Edge edge) {
        // A graph of any other type gets no refresh and no error.
        if (graph instanceof GraphContext) {
            ((GraphContext) graph).refresh(edge);
        }
    }

    /**
     * The path from the edge's source end over its bends to its target end, each end cut back to
     * where the path leaves its node's box grown by the margin. The ends of the edge path are
     * offsets from the centres of the nodes.
     */
    public static Polyline computePath(PointPath path, BoundsAccessor source, BoundsAccessor target, double margin) {
        List points = new ArrayList();
        Point2D2 s = path.getSourcePoint();
        Point2D2 t = path.getTargetPoint();
        // End offsets are measured from the node centre: x 40, width 20 and offset 5 give 55.
        points.add(new Point2D2(source.getX() + source.getWidth() / 2 + s.x, source.getY() + source.getHeight() / 2 + s.y));
        for (int i = 0; i < path.size(); i++) {
            points.add(path.getPoint(i));
        }
        points.add(new Point2D2(target.getX() + target.getWidth() / 2 + t.x, target.getY() + target.getHeight() / 2 + t.y));
        int last = points.size() - 1;
        // Clipped toward the next point, which is the first bend, or the target end when there are
        // no bends.
        Point2D2 start = clip(source, margin, (Point2D2) points.get(0), (Point2D2) points.get(1));
        Point2D2 end = clip(target, margin, (Point2D2) points.get(last), (Point2D2) points.get(last - 1));
        // Set only after both clips, so that with no bends the target clip still sees the
        // unclipped source point.
        points.set(0, start);
        points.set(last, end);
        return new Polyline(points);
    }

    /** Where the line from p to q leaves the grown box, or p when p is outside or q inside. */
    private static Point2D2 clip(BoundsAccessor box, double margin, Point2D2 p, Point2D2 q) {
        Rectangle2D r = new Rectangle2D.Double(box.getX() - margin, box.getY() - margin,
            box.getWidth() + 2 * margin, box.getHeight() + 2 * margin);
        // Nothing to cut when the end already lies outside the grown box or the next point lies
        // inside it too.
        if (!r.contains(p.x, p.y) || r.contains(q.x, q.y)) {
            return p;
        }
        double dx = q.x - p.x;
        double dy = q.y - p.y;
        // f is the share of the way from p to q at which the line reaches a side of r. Starting at
        // 1 keeps the result on the segment. E.g. p (0, 0), q (10, 0) and maxX 4 give f 0.4 and
        // (4, 0).
        double f = 1;
        if (dx != 0) {
            f = Math.min(f, ((dx > 0 ? r.getMaxX() : r.getMinX()) - p.x) / dx);
        }
        if (dy != 0) {
            f = Math.min(f, ((dy > 0 ? r.getMaxY() : r.getMinY()) - p.y) / dy);
        }
        return new Point2D2(p.x + f * dx, p.y + f * dy);
    }
}
