package route.planner;

import java.util.ArrayList;
import java.util.Arrays;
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

/**
 * Routes edges in axis-parallel segments around the boxes of the other nodes. Each route runs on
 * the lines through the node centres and along the node borders widened by the spacing, and is
 * the shortest such route with the fewest bends. Scope: 0 all edges, 1 the edges at the nodes
 * that the selection marks, 2 the edges that the selection marks.
 */
public class OrthogonalRouter implements Layouter {
    /** Obfuscator leftover: never changed. */
    public static boolean altFlow;

    private Object selectionKey = "route.planner.OrthogonalRouter.SELECTION_KEY";
    private byte scope;
    private double spacing = 10;

    public Object getSelectionKey() {
        return selectionKey;
    }

    public void setSelectionKey(Object selectionKey) {
        this.selectionKey = selectionKey;
    }

    public byte getScope() {
        return scope;
    }

    public void setScope(byte scope) {
        this.scope = scope;
    }

    public double getSpacing() {
        return spacing;
    }

    /** The distance that routes keep from the nodes they pass. */
    public void setSpacing(double spacing) {
        this.spacing = spacing;
    }

    public boolean canLayout(LayoutGraph graph) {
        return true;
    }

    public void doLayout(LayoutGraph graph) {
        DataProvider selection = graph.getDataProvider(selectionKey);
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            Edge edge = ec.edge();
            if (inScope(edge, selection)) {
                route(graph, edge);
            }
        }
    }

    private boolean inScope(Edge edge, DataProvider selection) {
        if (scope == 0) {
            return true;
        }
        if (selection == null) {
            return false;
        }
        if (scope == 1) {
            return selection.getBool(edge.source()) || selection.getBool(edge.target());
        }
        return selection.getBool(edge);
    }

    private void route(LayoutGraph graph, Edge edge) {
        PointPath path = graph.getEdgeLayout(edge);
        path.clear();
        path.setSourcePoint(Point2D2.ORIGIN);
        path.setTargetPoint(Point2D2.ORIGIN);
        BoundsAccessor source = graph.getBounds(edge.source());
        if (edge.isSelfLoop()) {
            // out of the top, around the upper right corner, into the right side
            double top = source.getY() - spacing;
            double right = source.getX() + source.getWidth() + spacing;
            path.addPoint(graph.getCenterX(edge.source()), top);
            path.addPoint(right, top);
            path.addPoint(right, graph.getCenterY(edge.source()));
            return;
        }
        List<double[]> obstacles = new ArrayList<>();
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            Element2 node = nc.node();
            if (node != edge.source() && node != edge.target()) {
                BoundsAccessor b = graph.getBounds(node);
                obstacles.add(new double[] {b.getX(), b.getY(), b.getX() + b.getWidth(), b.getY() + b.getHeight()});
            }
        }
        Point2D2 s = graph.getCenter(edge.source());
        Point2D2 t = graph.getCenter(edge.target());
        List<Point2D2> corners = findRoute(s, t, obstacles);
        if (corners == null) {
            // every way is blocked: one bend
            path.addPoint(t.x, s.y);
            return;
        }
        for (Point2D2 p : corners) {
            path.addPoint(p.x, p.y);
        }
    }

    /** The bends of the best route from s to t, or null when there is none. */
    private List<Point2D2> findRoute(Point2D2 s, Point2D2 t, List<double[]> obstacles) {
        TreeSet<Double> xSet = new TreeSet<>(Arrays.asList(s.x, t.x));
        TreeSet<Double> ySet = new TreeSet<>(Arrays.asList(s.y, t.y));
        for (double[] o : obstacles) {
            xSet.add(o[0] - spacing);
            xSet.add(o[2] + spacing);
            ySet.add(o[1] - spacing);
            ySet.add(o[3] + spacing);
        }
        double[] xs = toArray(xSet);
        double[] ys = toArray(ySet);
        int sx = Arrays.binarySearch(xs, s.x), sy = Arrays.binarySearch(ys, s.y);
        int tx = Arrays.binarySearch(xs, t.x), ty = Arrays.binarySearch(ys, t.y);
        double bendCost = spacing + 1;
        // state: (x index, y index, direction of arrival: 0 horizontal, 1 vertical)
        int states = xs.length * ys.length * 2;
        double[] cost = new double[states];
        int[] previous = new int[states];
        Arrays.fill(cost, Double.MAX_VALUE);
        PriorityQueue<double[]> queue = new PriorityQueue<>((a, b) -> Double.compare(a[0], b[0]));
        for (int d = 0; d < 2; d++) {
            int state = (sx * ys.length + sy) * 2 + d;
            cost[state] = 0;
            previous[state] = -1;
            queue.add(new double[] {0, state});
        }
        int goal = -1;
        while (!queue.isEmpty()) {
            double[] head = queue.poll();
            int state = (int) head[1];
            if (head[0] > cost[state]) {
                continue;
            }
            int d = state % 2;
            int j = (state / 2) % ys.length;
            int i = state / 2 / ys.length;
            if (i == tx && j == ty) {
                goal = state;
                break;
            }
            int[][] moves = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
            for (int[] m : moves) {
                int ni = i + m[0], nj = j + m[1];
                if (ni < 0 || nj < 0 || ni >= xs.length || nj >= ys.length
                        || blocked(xs[i], ys[j], xs[ni], ys[nj], obstacles)) {
                    continue;
                }
                int nd = m[0] != 0 ? 0 : 1;
                double c = head[0] + Math.abs(xs[ni] - xs[i]) + Math.abs(ys[nj] - ys[j]) + (nd != d ? bendCost : 0);
                int next = (ni * ys.length + nj) * 2 + nd;
                if (c < cost[next]) {
                    cost[next] = c;
                    previous[next] = state;
                    queue.add(new double[] {c, next});
                }
            }
        }
        if (goal < 0) {
            return null;
        }
        List<Point2D2> corners = new ArrayList<>();
        for (int state = goal; previous[state] >= 0; state = previous[state]) {
            int before = previous[state];
            if (previous[before] >= 0 && before % 2 != state % 2) {
                int j = (before / 2) % ys.length;
                int i = before / 2 / ys.length;
                corners.add(0, new Point2D2(xs[i], ys[j]));
            }
        }
        return corners;
    }

    private static double[] toArray(TreeSet<Double> values) {
        double[] result = new double[values.size()];
        int k = 0;
        for (double v : values) {
            result[k++] = v;
        }
        return result;
    }

    /** Whether the axis-parallel segment runs through the inside of a box. */
    private static boolean blocked(double x1, double y1, double x2, double y2, List<double[]> obstacles) {
        double minX = Math.min(x1, x2), maxX = Math.max(x1, x2);
        double minY = Math.min(y1, y2), maxY = Math.max(y1, y2);
        for (double[] o : obstacles) {
            if (maxX > o[0] && minX < o[2] && maxY > o[1] && minY < o[3]) {
                return true;
            }
        }
        return false;
    }
}
