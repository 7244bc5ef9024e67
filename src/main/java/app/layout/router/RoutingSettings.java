package app.layout.router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;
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
 * one its {@link RouterConfig} prices lowest; the length decides between equal prices. When that
 * one crosses a node, the edge takes the lowest priced of all routes along the channels and the
 * lines through its centres instead. The edges are routed in graph order, each one seeing the
 * routes before it.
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
        List boxes = new ArrayList();
        List owners = new ArrayList();
        TreeSet xs = new TreeSet(), ys = new TreeSet();
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            BoundsAccessor b = graph.getBounds(nc.node());
            // Each node's box is grown by the minimum distance on all sides. A node at x 0 of
            // width 30 with distance 10 spans -10 to 40. The box's sides are channels, and its
            // inside is what routes must avoid.
            double[] box = {b.getX() - distance, b.getY() - distance, b.getX() + b.getWidth() + distance, b.getY() + b.getHeight() + distance};
            boxes.add(box);
            owners.add(nc.node());
            // Left and top sides snap down and right and bottom sides snap up, so a snapped
            // channel never comes nearer the node than the distance. The sets drop equal
            // coordinates.
            xs.add(snap(box[0], -1));
            xs.add(snap(box[2], 1));
            ys.add(snap(box[1], -1));
            ys.add(snap(box[3], 1));
        }
        // When no provider is registered under the key, every edge is routed.
        DataProvider marks = graph.getDataProvider(edgeSettings.getSelectionKey());
        List routed = new ArrayList();
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            Edge edge = ec.edge();
            // Skipped edges, self-loops among them, keep the path they already have.
            if ((marks != null && !marks.getBool(edge)) || edge.isSelfLoop()) {
                continue;
            }
            Point2D2 s = graph.getCenter(edge.source()), t = graph.getCenter(edge.target());
            List candidates = new ArrayList();
            // When s and t share an x or a y, the corner coincides with an end. turns ignores
            // zero-length pieces, so such a route counts as straight with no bends.
            candidates.add(new Point2D2[] {s, new Point2D2(t.x, s.y), t});
            candidates.add(new Point2D2[] {s, new Point2D2(s.x, t.y), t});
            for (Iterator it = xs.iterator(); it.hasNext();) {
                double x = ((Double) it.next()).doubleValue();
                candidates.add(new Point2D2[] {s, new Point2D2(x, s.y), new Point2D2(x, t.y), t});
            }
            for (Iterator it = ys.iterator(); it.hasNext();) {
                double y = ((Double) it.next()).doubleValue();
                candidates.add(new Point2D2[] {s, new Point2D2(s.x, y), new Point2D2(t.x, y), t});
            }
            Point2D2[] best = null;
            double bestCost = 0, bestLength = 0;
            int bestNodeCrossings = 0;
            for (int c = 0; c < candidates.size(); c++) {
                Point2D2[] route = (Point2D2[]) candidates.get(c);
                int bends = 0, nodeCrossings = 0, edgeCrossings = 0;
                double length = 0;
                for (int i = 1; i < route.length; i++) {
                    Point2D2 p = route[i - 1], q = route[i];
                    length += Math.abs(q.x - p.x) + Math.abs(q.y - p.y);
                    if (i < route.length - 1 && turns(p, q, route[i + 1])) {
                        bends++;
                    }
                    for (int k = 0; k < boxes.size(); k++) {
                        // The edge's own end nodes are left out, because every route starts and
                        // ends inside them.
                        if (owners.get(k) != edge.source() && owners.get(k) != edge.target() && crosses(p, q, (double[]) boxes.get(k))) {
                            nodeCrossings++;
                        }
                    }
                    for (int r = 0; r < routed.size(); r++) {
                        Point2D2[] other = (Point2D2[]) routed.get(r);
                        // routed holds only the straight pieces of edges routed earlier, so an
                        // edge never sees the edges after it.
                        if (crosses(p, q, other[0], other[1])) {
                            edgeCrossings++;
                        }
                    }
                }
                double cost = routerConfig.cost(length, bends, nodeCrossings, edgeCrossings);
                // The strict comparisons keep the first of fully equal routes, which is the
                // horizontal-first L.
                if (best == null || cost < bestCost || (cost == bestCost && length < bestLength)) {
                    best = route;
                    bestCost = cost;
                    bestLength = length;
                    bestNodeCrossings = nodeCrossings;
                }
            }
            if (bestNodeCrossings > 0) {
                // The search result replaces the pattern route even when it crosses nodes too,
                // since its price may still be the lowest.
                best = cheapest(s, t, edge, xs, ys, boxes, owners, routed);
            }
            PointPath path = graph.getEdgeLayout(edge);
            path.clear();
            // Both end offsets are set to the origin, so the path runs from centre to centre.
            path.setSourcePoint(Point2D2.ORIGIN);
            path.setTargetPoint(Point2D2.ORIGIN);
            Point2D2 from = best[0];
            for (int i = 1; i < best.length; i++) {
                // Only the points where the route turns become bends, so collinear crossings from
                // the search drop out. Each straight piece up to a bend or to t is recorded once
                // for later edges.
                if (i == best.length - 1 || turns(best[i - 1], best[i], best[i + 1])) {
                    if (i < best.length - 1) {
                        path.addPoint(best[i].x, best[i].y);
                    }
                    routed.add(new Point2D2[] {from, best[i]});
                    from = best[i];
                }
            }
        }
    }

    /** Orders the search entries {price, length, bends, state} by price, then length, then bends. */
    private static final Comparator ORDER = new Comparator() {
        public int compare(Object a, Object b) {
            double[] x = (double[]) a, y = (double[]) b;
            // The state in entry 3 is not compared, so entries with equal price, length and bends
            // compare equal and the queue may poll either one.
            for (int k = 0; k < 3; k++) {
                if (x[k] != y[k]) {
                    return x[k] < y[k] ? -1 : 1;
                }
            }
            return 0;
        }
    };

    /**
     * The route from s to t over the channel lines and the lines through s and t that the config
     * prices lowest, as the points of the lines' crossings it passes. A state of the search is a
     * crossing with the direction it was reached in; a node is priced where the route enters it.
     */
    private Point2D2[] cheapest(Point2D2 s, Point2D2 t, Edge edge, TreeSet xSet, TreeSet ySet, List boxes, List owners, List routed) {
        // The coordinates of s and t are added so that both are crossings of the grid; the binary
        // search below relies on this.
        double[] xs = coordinates(xSet, s.x, t.x), ys = coordinates(ySet, s.y, t.y);
        int[] dx = {1, -1, 0, 0}, dy = {0, 0, 1, -1};
        // There are four states per crossing, one per direction of arrival: state = (i * ys.length
        // + j) * 4 + d. With 5 ys, i 2, j 3 and d 1, the state is 53.
        int count = xs.length * ys.length * 4;
        double[][] keys = new double[count][];
        int[] previous = new int[count];
        boolean[] done = new boolean[count];
        // for each row, then each column: the other nodes' boxes and the routes' pieces that it runs through
        List[] lines = new List[ys.length + xs.length];
        for (int k = 0; k < lines.length; k++) {
            // The first ys.length lines are rows at a y, tested against the boxes' y range (axis
            // 1); the rest are columns. A line lying on a box side is not inside the box.
            int axis = k < ys.length ? 1 : 0;
            double c = k < ys.length ? ys[k] : xs[k - ys.length];
            lines[k] = new ArrayList();
            for (int b = 0; b < boxes.size(); b++) {
                double[] box = (double[]) boxes.get(b);
                if (owners.get(b) != edge.source() && owners.get(b) != edge.target() && box[axis] < c && c < box[axis + 2]) {
                    lines[k].add(box);
                }
            }
            for (int r = 0; r < routed.size(); r++) {
                Point2D2[] piece = (Point2D2[]) routed.get(r);
                double a = axis == 1 ? piece[0].y : piece[0].x, b = axis == 1 ? piece[1].y : piece[1].x;
                // Only pieces that cross the line count. Pieces running along it have equal
                // coordinates here and are left out.
                if (Math.min(a, b) < c && c < Math.max(a, b)) {
                    lines[k].add(piece);
                }
            }
        }
        PriorityQueue queue = new PriorityQueue(64, ORDER);
        int si = Arrays.binarySearch(xs, s.x), sj = Arrays.binarySearch(ys, s.y);
        // The start is entered in all four directions at no price, so the first step never counts
        // as a bend.
        for (int d = 0; d < 4; d++) {
            int state = (si * ys.length + sj) * 4 + d;
            keys[state] = new double[] {0, 0, 0, state};
            previous[state] = -1;
            queue.add(keys[state]);
        }
        // The base price is taken off each step, so a route's price does not grow with its number
        // of steps.
        double free = routerConfig.cost(0, 0, 0, 0);
        int end = -1;
        // Only reversing is barred, so every crossing is reachable and the target is polled before
        // the queue runs dry.
        while (end < 0) {
            double[] key = (double[]) queue.poll();
            int state = (int) key[3];
            // A better key replaces a state's key, but the old key stays in the queue. When polled
            // it no longer matches and is skipped.
            if (key != keys[state]) {
                continue;
            }
            done[state] = true;
            int d = state % 4, j = state / 4 % ys.length, i = state / 4 / ys.length;
            if (xs[i] == t.x && ys[j] == t.y) {
                end = state;
            }
            Point2D2 p = new Point2D2(xs[i], ys[j]);
            for (int m = 0; m < 4; m++) {
                int ni = i + dx[m], nj = j + dy[m];
                if ((dx[m] == -dx[d] && dy[m] == -dy[d]) || ni < 0 || nj < 0 || ni >= xs.length || nj >= ys.length
                        || done[(ni * ys.length + nj) * 4 + m]) {
                    continue;
                }
                Point2D2 q = new Point2D2(xs[ni], ys[nj]);
                int bends = m != d ? 1 : 0, nodeCrossings = 0, edgeCrossings = 0;
                // A horizontal step checks its row's list, and a vertical step checks its column's
                // list.
                List near = dy[m] == 0 ? lines[j] : lines[ys.length + i];
                for (int k = 0; k < near.size(); k++) {
                    Object o = near.get(k);
                    if (o instanceof double[]) {
                        // A box counts only when p lies outside it. A route is therefore priced
                        // once where it enters a node, not again on each step inside.
                        if (crosses(p, q, (double[]) o) && !crosses(p, p, (double[]) o)) {
                            nodeCrossings++;
                        }
                    } else if (crosses(p, q, ((Point2D2[]) o)[0], ((Point2D2[]) o)[1])) {
                        edgeCrossings++;
                    }
                }
                // The steps are axis-parallel, so this distance is also their length along the
                // grid.
                double length = q.distanceTo(p);
                int next = (ni * ys.length + nj) * 4 + m;
                double[] nextKey = {key[0] + routerConfig.cost(length, bends, nodeCrossings, edgeCrossings) - free, key[1] + length, key[2] + bends, next};
                if (keys[next] == null || ORDER.compare(nextKey, keys[next]) < 0) {
                    keys[next] = nextKey;
                    previous[next] = state;
                    queue.add(nextKey);
                }
            }
        }
        List points = new ArrayList();
        // Walks back from the target; the start states have -1 as their previous state.
        for (int state = end; state >= 0; state = previous[state]) {
            points.add(0, new Point2D2(xs[state / 4 / ys.length], ys[state / 4 % ys.length]));
        }
        return (Point2D2[]) points.toArray(new Point2D2[points.size()]);
    }

    /** The sorted coordinates of the set together with a and b. */
    private static double[] coordinates(TreeSet set, double a, double b) {
        TreeSet all = new TreeSet(set);
        all.add(new Double(a));
        all.add(new Double(b));
        double[] result = new double[all.size()];
        int k = 0;
        for (Iterator it = all.iterator(); it.hasNext(); k++) {
            result[k] = ((Double) it.next()).doubleValue();
        }
        return result;
    }

    /** The coordinate on the grid, with grid routing: rounded down (direction -1) or up. */
    private double snap(double v, int direction) {
        if (!edgeSettings.isGridRoutingEnabled()) {
            return v;
        }
        double g = edgeSettings.getGridSpacing();
        // With spacing 10, 23 snaps down to 20 and up to 30.
        return direction < 0 ? Math.floor(v / g) * g : Math.ceil(v / g) * g;
    }

    /** Whether the route changes its direction at q. */
    private static boolean turns(Point2D2 p, Point2D2 q, Point2D2 r) {
        boolean first = p.x == q.x, second = q.x == r.x;
        // Zero-length pieces never turn, so repeated points add no bend.
        return !p.equals(q) && !q.equals(r) && first != second;
    }

    /** Whether the axis-parallel segment runs through the inside of the box. */
    private static boolean crosses(Point2D2 p, Point2D2 q, double[] box) {
        // The comparisons are strict, so touching a side or running along it is not a crossing.
        return Math.max(p.x, q.x) > box[0] && Math.min(p.x, q.x) < box[2] && Math.max(p.y, q.y) > box[1] && Math.min(p.y, q.y) < box[3];
    }

    /**
     * Whether the step from p to q crosses the inside of the perpendicular segment uv, where a
     * crossing at q counts and one at p does not.
     */
    private static boolean crosses(Point2D2 p, Point2D2 q, Point2D2 u, Point2D2 v) {
        // Only perpendicular, non-empty segments can cross; parallel or overlapping ones never
        // count.
        if (p.y == q.y && u.x == v.x && p.x != q.x && u.y != v.y) {
            // u.x != p.x rules out a crossing at p, so a route of consecutive steps counts each
            // crossing once.
            return u.x != p.x && u.x >= Math.min(p.x, q.x) && u.x <= Math.max(p.x, q.x) && p.y > Math.min(u.y, v.y) && p.y < Math.max(u.y, v.y);
        }
        if (p.x == q.x && u.y == v.y && p.y != q.y && u.x != v.x) {
            return u.y != p.y && u.y >= Math.min(p.y, q.y) && u.y <= Math.max(p.y, q.y) && p.x > Math.min(u.x, v.x) && p.x < Math.max(u.x, v.x);
        }
        return false;
    }
}
