package app.layout.router;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import app.geom.Point2D2;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Element2;
import app.graph.NodeCursor;
import app.layout.LayoutGraph;
import app.layout.Layouter;
import layout.BoundsAccessor;
import layout.PointPath;
import layout.RouterConfig;

/**
 * The channel edge router: it routes edges orthogonally from node centre to node centre through
 * the channels between the nodes. The channels are the lines at the minimum distance beside each
 * node (on the grid, with grid routing). For each edge it tries the straight route, the two
 * L-shaped routes and the Z-shaped routes whose middle segment runs in a channel, and takes the
 * one its {@link RouterConfig} prices lowest; the length decides between equal prices. The edges
 * are routed in graph order, each one seeing the routes before it.
 */
public class RoutingSettings implements Layouter {
    /** The key of the edge marks that say which edges to route. */
    public static final Object listenerKey = "app.layout.router.RoutingSettings.listenerKey";

    private RouterConfig routerConfig = new PatternPathConfig();
    private EdgeRouteSettings edgeSettings = new EdgeRouteSettings();

    public RouterConfig getRouterConfig() {
        return routerConfig;
    }

    public void setRouterConfig(RouterConfig routerConfig) {
        this.routerConfig = routerConfig;
    }

    public void setEdgeSettings(EdgeRouteSettings edgeSettings) {
        this.edgeSettings = edgeSettings;
    }

    public boolean canLayout(LayoutGraph graph) {
        return true;
    }

    public void doLayout(LayoutGraph graph) {
        double distance = edgeSettings.getMinimumDistance();
        List<double[]> boxes = new ArrayList<>();
        List<Element2> owners = new ArrayList<>();
        TreeSet<Double> xs = new TreeSet<>(), ys = new TreeSet<>();
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            BoundsAccessor b = graph.getBounds(nc.node());
            double[] box = {b.getX() - distance, b.getY() - distance, b.getX() + b.getWidth() + distance, b.getY() + b.getHeight() + distance};
            boxes.add(box);
            owners.add(nc.node());
            xs.add(snap(box[0], -1));
            xs.add(snap(box[2], 1));
            ys.add(snap(box[1], -1));
            ys.add(snap(box[3], 1));
        }
        DataProvider marks = graph.getDataProvider(edgeSettings.getSelectionKey());
        List<Point2D2[]> routed = new ArrayList<>();
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            Edge edge = ec.edge();
            if ((marks != null && !marks.getBool(edge)) || edge.isSelfLoop()) {
                continue;
            }
            Point2D2 s = graph.getCenter(edge.source()), t = graph.getCenter(edge.target());
            List<Point2D2[]> candidates = new ArrayList<>();
            candidates.add(new Point2D2[] {s, new Point2D2(t.x, s.y), t});
            candidates.add(new Point2D2[] {s, new Point2D2(s.x, t.y), t});
            for (double x : xs) {
                candidates.add(new Point2D2[] {s, new Point2D2(x, s.y), new Point2D2(x, t.y), t});
            }
            for (double y : ys) {
                candidates.add(new Point2D2[] {s, new Point2D2(s.x, y), new Point2D2(t.x, y), t});
            }
            Point2D2[] best = null;
            double bestCost = 0, bestLength = 0;
            for (Point2D2[] route : candidates) {
                int bends = 0, nodeCrossings = 0, edgeCrossings = 0;
                double length = 0;
                for (int i = 1; i < route.length; i++) {
                    Point2D2 p = route[i - 1], q = route[i];
                    length += Math.abs(q.x - p.x) + Math.abs(q.y - p.y);
                    if (i < route.length - 1 && turns(p, q, route[i + 1])) {
                        bends++;
                    }
                    for (int k = 0; k < boxes.size(); k++) {
                        if (owners.get(k) != edge.source() && owners.get(k) != edge.target() && crosses(p, q, boxes.get(k))) {
                            nodeCrossings++;
                        }
                    }
                    for (Point2D2[] other : routed) {
                        if (crosses(p, q, other[0], other[1])) {
                            edgeCrossings++;
                        }
                    }
                }
                double cost = routerConfig.cost(length, bends, nodeCrossings, edgeCrossings);
                if (best == null || cost < bestCost || (cost == bestCost && length < bestLength)) {
                    best = route;
                    bestCost = cost;
                    bestLength = length;
                }
            }
            PointPath path = graph.getEdgeLayout(edge);
            path.clear();
            path.setSourcePoint(Point2D2.ORIGIN);
            path.setTargetPoint(Point2D2.ORIGIN);
            for (int i = 1; i < best.length; i++) {
                if (i < best.length - 1 && turns(best[i - 1], best[i], best[i + 1])) {
                    path.addPoint(best[i].x, best[i].y);
                }
                routed.add(new Point2D2[] {best[i - 1], best[i]});
            }
        }
    }

    /** The coordinate on the grid, with grid routing: rounded down (direction -1) or up. */
    private double snap(double v, int direction) {
        if (!edgeSettings.isGridRoutingEnabled()) {
            return v;
        }
        double g = edgeSettings.getGridSpacing();
        return direction < 0 ? Math.floor(v / g) * g : Math.ceil(v / g) * g;
    }

    /** Whether the route changes its direction at q. */
    private static boolean turns(Point2D2 p, Point2D2 q, Point2D2 r) {
        boolean first = p.x == q.x, second = q.x == r.x;
        return !p.equals(q) && !q.equals(r) && first != second;
    }

    /** Whether the axis-parallel segment runs through the inside of the box. */
    private static boolean crosses(Point2D2 p, Point2D2 q, double[] box) {
        return Math.max(p.x, q.x) > box[0] && Math.min(p.x, q.x) < box[2] && Math.max(p.y, q.y) > box[1] && Math.min(p.y, q.y) < box[3];
    }

    /** Whether a horizontal and a vertical segment cross inside both. */
    private static boolean crosses(Point2D2 p, Point2D2 q, Point2D2 u, Point2D2 v) {
        if (p.y == q.y && u.x == v.x && p.x != q.x && u.y != v.y) {
            return u.x > Math.min(p.x, q.x) && u.x < Math.max(p.x, q.x) && p.y > Math.min(u.y, v.y) && p.y < Math.max(u.y, v.y);
        }
        if (p.x == q.x && u.y == v.y && p.y != q.y && u.x != v.x) {
            return crosses(u, v, p, q);
        }
        return false;
    }
}
