package graph.layout.router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.geom.Point2D2;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.NodeCursor;
import app.layout.LayoutGraph;
import app.layout.Layouter;
import layout.BoundsAccessor;
import layout.PointPath;

/**
 * Routes edges as polylines that keep the spacing away from the nodes they do not end at. The
 * routing runs while a {@link SpacingLayouter} has inflated every node to a square that reaches
 * past it by more than the spacing: each edge takes the shortest way around those squares over
 * their corners, or around the nodes grown by the spacing where the squares close every way. The
 * edges that the selection marks are routed, or all of them without a selection.
 */
public class OrganicRouter implements Layouter {
    /** The default selection key: edge to true when the edge is to be routed. */
    public static final Object AFFECTED_EDGES_KEY = "graph.layout.router.OrganicRouter.AFFECTED_EDGES_KEY";

    /**
     * Routing runs as this inflater's delegate. doLayout never calls routeAround itself.
     */
    private final SpacingLayouter inflater = new SpacingLayouter(this);
    private Object selectionKey = AFFECTED_EDGES_KEY;
    private double spacing = 10;
    /** The width and height of each node by its index, taken before the inflation. */
    private double[] sizes;

    public OrganicRouter() {
        inflater.setDelegate(new Layouter() {
            public boolean canLayout(LayoutGraph graph) {
                return true;
            }

            public void doLayout(LayoutGraph graph) {
                routeAround(graph);
            }
        });
    }

    public Object getSelectionKey() {
        return selectionKey;
    }

    public void setSelectionKey(Object selectionKey) {
        this.selectionKey = selectionKey;
    }

    /** The least distance between an edge and a node it does not end at. */
    public void setSpacing(double spacing) {
        this.spacing = spacing;
    }

    static double getSpacing(OrganicRouter router) {
        return router.spacing;
    }

    public boolean canLayout(LayoutGraph graph) {
        return true;
    }

    public void doLayout(LayoutGraph graph) {
        // This assumes node indices run from 0 to nodeCount() - 1. Node 3 keeps its width at 6 and
        // its height at 7.
        sizes = new double[graph.nodeCount() * 2];
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            sizes[nc.node().index() * 2] = graph.getWidth(nc.node());
            sizes[nc.node().index() * 2 + 1] = graph.getHeight(nc.node());
        }
        // The sizes must be taken before this call, because tiers 1 and 2 of route read the sizes
        // from the array, not from the graph.
        inflater.doLayout(graph);
    }

    private void routeAround(LayoutGraph graph) {
        DataProvider selection = graph.getDataProvider(selectionKey);
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            Edge edge = ec.edge();
            // With no selection every edge is routed. Self-loops are never routed, and their paths
            // are left as they were.
            if ((selection == null || selection.getBool(edge)) && !edge.isSelfLoop()) {
                route(graph, edge);
            }
        }
    }

    /**
     * The shortest polyline from centre to centre over box corners that runs through none of the
     * boxes of the other nodes: their inflated squares, else the nodes grown by the spacing, else
     * the bare nodes; the straight line when even those leave no way.
     */
    private void route(LayoutGraph graph, Edge edge) {
        // Each tier runs only if the one before found no way. The boxes shrink from tier to tier,
        // so a later tier blocks less.
        List points = null;
        for (int tier = 0; points == null && tier < 3; tier++) {
            List boxes = new ArrayList();
            for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
                // The edge's own end nodes are left out so the path can leave and enter them.
                if (nc.node() != edge.source() && nc.node() != edge.target()) {
                    BoundsAccessor b = graph.getBounds(nc.node());
                    // The centre comes from the current bounds in every tier; tiers 1 and 2 change
                    // only the half sizes.
                    double cx = b.getX() + b.getWidth() / 2, cy = b.getY() + b.getHeight() / 2;
                    // For a node 40 wide with spacing 10, tier 1 gives half-width 30 (a box 60
                    // wide) and tier 2 gives half-width 20.
                    double w = tier == 0 ? b.getWidth() / 2 : sizes[nc.node().index() * 2] / 2 + (tier == 1 ? spacing : 0);
                    double h = tier == 0 ? b.getHeight() / 2 : sizes[nc.node().index() * 2 + 1] / 2 + (tier == 1 ? spacing : 0);
                    boxes.add(new double[] {cx - w, cy - h, cx + w, cy + h});
                }
            }
            // A result is null only when no way exists; otherwise it starts at the source centre
            // and ends at the target centre.
            points = shortest(graph.getCenter(edge.source()), graph.getCenter(edge.target()), boxes);
        }
        PointPath path = graph.getEdgeLayout(edge);
        path.clear();
        path.setSourcePoint(Point2D2.ORIGIN);
        path.setTargetPoint(Point2D2.ORIGIN);
        // Only the inner points become bends. If every tier fails, points stays null and the edge
        // gets no bends.
        for (int i = 1; points != null && i + 1 < points.size(); i++) {
            Point2D2 bend = (Point2D2) points.get(i);
            path.addPoint(bend.x, bend.y);
        }
    }

    /** The shortest way from p over box corners to q that crosses no box; null when there is none. */
    private static List shortest(Point2D2 p, Point2D2 q, List boxes) {
        // Index 0 is p and index 1 is q, and every box adds its four corners. With 10 boxes there
        // are 42 points.
        List points = new ArrayList();
        points.add(p);
        points.add(q);
        for (int k = 0; k < boxes.size(); k++) {
            double[] box = (double[]) boxes.get(k);
            points.add(new Point2D2(box[0], box[1]));
            points.add(new Point2D2(box[2], box[1]));
            points.add(new Point2D2(box[2], box[3]));
            points.add(new Point2D2(box[0], box[3]));
        }
        int count = points.size();
        double[] distance = new double[count];
        int[] previous = new int[count];
        boolean[] done = new boolean[count];
        // Double.MAX_VALUE marks a point that has not been reached; such points are never picked.
        Arrays.fill(distance, Double.MAX_VALUE);
        distance[0] = 0;
        previous[0] = -1;
        // The loop stops once q is picked, because its distance is final from then on.
        while (!done[1]) {
            int u = -1;
            double least = Double.MAX_VALUE;
            for (int i = 0; i < count; i++) {
                // The straight-line distance to q never overestimates, so picking the least
                // distance plus this guess gives q its shortest distance.
                double guess = distance[i] + ((Point2D2) points.get(i)).distanceTo(q);
                if (!done[i] && distance[i] < Double.MAX_VALUE && guess < least) {
                    least = guess;
                    u = i;
                }
            }
            // With q not done and no reached point left, q cannot be reached past these boxes.
            if (u < 0) {
                return null;
            }
            done[u] = true;
            Point2D2 from = (Point2D2) points.get(u);
            // The loop starts at 1 because p, the start, is done first and never needs a new
            // distance.
            for (int v = 1; v < count; v++) {
                Point2D2 to = (Point2D2) points.get(v);
                double d = distance[u] + from.distanceTo(to);
                // The crossing test comes last because it is the costly check, over every box.
                if (!done[v] && d < distance[v] && !crossesAny(from, to, boxes)) {
                    distance[v] = d;
                    previous[v] = u;
                }
            }
        }
        List route = new ArrayList();
        // previous[0] is -1, which ends the walk at p. Inserting at the front puts the points in
        // order from p to q.
        for (int i = 1; i >= 0; i = previous[i]) {
            route.add(0, points.get(i));
        }
        return route;
    }

    private static boolean crossesAny(Point2D2 p, Point2D2 q, List boxes) {
        for (int k = 0; k < boxes.size(); k++) {
            double[] box = (double[]) boxes.get(k);
            // This is a quick overlap test of the bounding rectangles with strict bounds. A
            // segment that only touches a box side skips the exact test.
            boolean near = Math.max(p.x, q.x) > box[0] && Math.min(p.x, q.x) < box[2] && Math.max(p.y, q.y) > box[1] && Math.min(p.y, q.y) < box[3];
            if (near && crosses(p, q, box)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the segment runs through the inside of the box (clipped against its slabs). */
    static boolean crosses(Point2D2 p, Point2D2 q, double[] box) {
        // t0 and t1 bound the part of the segment, as a fraction from p (0) to q (1), that lies
        // inside both slabs.
        double t0 = 0, t1 = 1;
        double[] d = {q.x - p.x, q.y - p.y};
        double[] s = {p.x, p.y};
        for (int axis = 0; axis < 2; axis++) {
            double lo = box[axis], hi = box[axis + 2];
            // A segment parallel to an axis is inside that slab only if it lies strictly between
            // the sides. Running along a side does not count.
            if (Math.abs(d[axis]) < 1e-12) {
                if (s[axis] <= lo || s[axis] >= hi) {
                    return false;
                }
            } else {
                // Box [0, 0, 10, 10] with segment (-5, 5) to (15, 5): on x, a = 0.25 and b = 0.75.
                // On y the segment is parallel and inside, so the overlap is 0.5 and this returns
                // true.
                double a = (lo - s[axis]) / d[axis], b = (hi - s[axis]) / d[axis];
                t0 = Math.max(t0, Math.min(a, b));
                t1 = Math.min(t1, Math.max(a, b));
            }
        }
        // If the overlap is zero length, as when passing through a corner, there is no crossing,
        // so routes may run over corners and along sides.
        return t1 - t0 > 1e-9;
    }
}
