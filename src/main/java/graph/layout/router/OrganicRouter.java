package graph.layout.router;

import java.util.ArrayList;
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
 * past it by more than the spacing: each straight piece that crosses such a square is led around
 * it over the square's corners. The edges that the selection marks are routed, or all of them
 * without a selection.
 */
public class OrganicRouter implements Layouter {
    /** The default selection key: edge to true when the edge is to be routed. */
    public static final Object AFFECTED_EDGES_KEY = "graph.layout.router.OrganicRouter.AFFECTED_EDGES_KEY";

    private final SpacingLayouter inflater = new SpacingLayouter(this);
    private Object selectionKey = AFFECTED_EDGES_KEY;
    private double spacing = 10;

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
        inflater.doLayout(graph);
    }

    private void routeAround(LayoutGraph graph) {
        DataProvider selection = graph.getDataProvider(selectionKey);
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            Edge edge = ec.edge();
            if ((selection == null || selection.getBool(edge)) && !edge.isSelfLoop()) {
                route(graph, edge);
            }
        }
    }

    /** From centre to centre; a piece that crosses a box gets the cheaper detour around it. */
    private static void route(LayoutGraph graph, Edge edge) {
        List<Point2D2> points = new ArrayList<>();
        points.add(graph.getCenter(edge.source()));
        points.add(graph.getCenter(edge.target()));
        List<double[]> boxes = new ArrayList<>();
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            if (nc.node() != edge.source() && nc.node() != edge.target()) {
                BoundsAccessor b = graph.getBounds(nc.node());
                boxes.add(new double[] {b.getX(), b.getY(), b.getX() + b.getWidth(), b.getY() + b.getHeight()});
            }
        }
        for (int round = 0, i = 0; i + 1 < points.size() && round < 4 * boxes.size() + 4; round++) {
            double[] box = firstCrossed(points.get(i), points.get(i + 1), boxes);
            if (box == null) {
                i++;
                continue;
            }
            points.addAll(i + 1, detour(points.get(i), points.get(i + 1), box));
        }
        PointPath path = graph.getEdgeLayout(edge);
        path.clear();
        path.setSourcePoint(Point2D2.ORIGIN);
        path.setTargetPoint(Point2D2.ORIGIN);
        for (int i = 1; i + 1 < points.size(); i++) {
            path.addPoint(points.get(i).x, points.get(i).y);
        }
    }

    /** The shorter way around the box: over the corners on one side of the piece or the other. */
    private static List<Point2D2> detour(Point2D2 p, Point2D2 q, double[] box) {
        double[][] corners = {{box[0], box[1]}, {box[2], box[1]}, {box[2], box[3]}, {box[0], box[3]}};
        List<Point2D2> left = new ArrayList<>();
        List<Point2D2> right = new ArrayList<>();
        for (double[] c : corners) {
            double side = (q.x - p.x) * (c[1] - p.y) - (q.y - p.y) * (c[0] - p.x);
            (side < 0 ? left : right).add(new Point2D2(c[0], c[1]));
        }
        List<Point2D2> a = visible(p, q, left, box);
        List<Point2D2> b = visible(p, q, right, box);
        return length(p, q, a) <= length(p, q, b) ? a : b;
    }

    /** The corners ordered from p to q, keeping only those needed to pass the box. */
    private static List<Point2D2> visible(Point2D2 p, Point2D2 q, List<Point2D2> corners, double[] box) {
        corners.sort((c, d) -> Double.compare(c.distanceTo(p), d.distanceTo(p)));
        List<Point2D2> result = new ArrayList<>();
        Point2D2 from = p;
        for (int k = 0; k < corners.size(); k++) {
            Point2D2 target = k + 1 < corners.size() ? corners.get(k + 1) : q;
            if (crosses(from, target, box)) {
                result.add(corners.get(k));
                from = corners.get(k);
            }
        }
        return result;
    }

    private static double length(Point2D2 p, Point2D2 q, List<Point2D2> via) {
        double length = 0;
        Point2D2 from = p;
        for (Point2D2 c : via) {
            length += from.distanceTo(c);
            from = c;
        }
        return length + from.distanceTo(q);
    }

    private static double[] firstCrossed(Point2D2 p, Point2D2 q, List<double[]> boxes) {
        double[] first = null;
        double nearest = Double.MAX_VALUE;
        for (double[] box : boxes) {
            double d = Math.hypot((box[0] + box[2]) / 2 - p.x, (box[1] + box[3]) / 2 - p.y);
            if (crosses(p, q, box) && d < nearest) {
                nearest = d;
                first = box;
            }
        }
        return first;
    }

    /** Whether the segment runs through the inside of the box (clipped against its slabs). */
    static boolean crosses(Point2D2 p, Point2D2 q, double[] box) {
        double t0 = 0, t1 = 1;
        double[] d = {q.x - p.x, q.y - p.y};
        double[] s = {p.x, p.y};
        for (int axis = 0; axis < 2; axis++) {
            double lo = box[axis], hi = box[axis + 2];
            if (Math.abs(d[axis]) < 1e-12) {
                if (s[axis] <= lo || s[axis] >= hi) {
                    return false;
                }
            } else {
                double a = (lo - s[axis]) / d[axis], b = (hi - s[axis]) / d[axis];
                t0 = Math.max(t0, Math.min(a, b));
                t1 = Math.min(t1, Math.max(a, b));
            }
        }
        return t1 - t0 > 1e-9;
    }
}
