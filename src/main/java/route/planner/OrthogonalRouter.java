package route.planner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import app.geom.Point2D2;
import app.geom.Segment2D;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Element2;
import app.graph.NodeCursor;
import app.layout.LayoutGraph;
import app.layout.Layouter;
import layout.BoundsAccessor;
import layout.PointPath;
import layout.PortCandidate;

/**
 * Routes edges in axis-parallel segments. Each end leaves its node on a side that its port
 * candidates or port constraint allow (any side without them), runs out by the spacing, and the
 * route between goes around all node boxes, on the lines along the node borders widened by the
 * spacing. Of those routes it takes the shortest, counting each bend as the spacing plus one.
 * Scope: 0 all edges, 1 the edges at the nodes that the selection marks, 2 the edges that the
 * selection marks. Edges in scope that have bends keep them unless rerouting is on.
 */
public class OrthogonalRouter implements Layouter {
    /** Never set: stays false. */
    public static boolean altFlow;

    /**
     * This order fixes the state encoding in search: a state's last two bits index this array.
     */
    private static final Direction[] DIRECTIONS = {Direction.UP, Direction.DOWN, Direction.RIGHT, Direction.LEFT};

    private Object selectionKey = "route.planner.OrthogonalRouter.SELECTION_KEY";
    private byte scope;
    private double spacing = 10;
    private boolean rerouting;

    public Object getSelectionKey() {
        return selectionKey;
    }

    public void setSelectionKey(Object selectionKey) {
        this.selectionKey = selectionKey;
    }

    public void setScope(byte scope) {
        this.scope = scope;
    }

    /** Whether edges that already have bends are routed anew. */
    public void setRerouting(boolean rerouting) {
        this.rerouting = rerouting;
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
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            NodePortCandidates set = NodePortCandidates.forNode(nc.node());
            // Uses from an earlier run are cleared, so every candidate starts free.
            if (set != null) {
                set.releaseAll();
            }
        }
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            Edge edge = ec.edge();
            // Edges are routed in graph order, and each records its port uses before the next edge
            // is routed.
            if (inScope(edge, selection) && (rerouting || graph.getEdgeLayout(edge).size() == 0)) {
                route(graph, edge);
            }
        }
    }

    private boolean inScope(Edge edge, DataProvider selection) {
        if (scope == 0) {
            return true;
        }
        // Scope 0 needs no provider, but the other scopes route nothing when the key has none.
        if (selection == null) {
            return false;
        }
        if (scope == 1) {
            return selection.getBool(edge.source()) || selection.getBool(edge.target());
        }
        // Any scope other than 0 or 1 reads the edge's own mark.
        return selection.getBool(edge);
    }

    public static boolean isHorizontal(Segment2D segment) {
        // The comparison is exact, and a zero-length segment counts as both horizontal and
        // vertical.
        return segment.getStart().getY() == segment.getEnd().getY();
    }

    public static boolean isVertical(Segment2D segment) {
        return segment.getStart().getX() == segment.getEnd().getX();
    }

    /** Whether a slanted segment of the slope runs up to the right on the screen. */
    public static boolean isRising(double slope) {
        // Screen y grows downward, so a negative slope rises to the right.
        return slope < 0;
    }

    /** The segments of the edge's path, from its source end over its bends to its target end. */
    public static Segment2D[] getPathSegments(Edge edge, LayoutGraph graph) {
        // The end points are offsets from the node centers, while the bends are absolute.
        PointPath path = graph.getEdgeLayout(edge);
        List points = new ArrayList();
        points.add(absolute(graph, edge.source(), path.getSourcePoint()));
        for (int i = 0; i < path.size(); i++) {
            points.add(path.getPoint(i));
        }
        points.add(absolute(graph, edge.target(), path.getTargetPoint()));
        // n bends give n + 1 segments, so an edge without bends gives one.
        Segment2D[] segments = new Segment2D[points.size() - 1];
        for (int i = 0; i < segments.length; i++) {
            segments[i] = new Segment2D((Point2D2) points.get(i), (Point2D2) points.get(i + 1));
        }
        return segments;
    }

    private static Point2D2 absolute(LayoutGraph graph, Element2 node, Point2D2 offset) {
        return new Point2D2(graph.getCenterX(node) + offset.x, graph.getCenterY(node) + offset.y);
    }

    /** A place where a route may leave or enter a node, the way out of the node there, and its candidate. */
    private static final class Port {
        final Point2D2 point;
        final Direction out;
        final PortCandidate candidate;

        Port(Point2D2 point, Direction out, PortCandidate candidate) {
            this.point = point;
            this.out = out;
            this.candidate = candidate;
        }
    }

    /**
     * Nodes other than the edge's ends are passed at the spacing (box[4] is the margin of each
     * box); when that leaves no way, at any distance. A chosen candidate counts as one use at its node.
     */
    private void route(LayoutGraph graph, Edge edge) {
        if (edge.isSelfLoop()) {
            routeSelfLoop(graph, edge);
            return;
        }
        EdgePortCandidates candidates = new EdgePortCandidates(edge);
        List starts = ports(graph, edge.source(), candidates.getAvailable(true));
        List ends = ports(graph, edge.target(), candidates.getAvailable(false));
        List boxes = new ArrayList();
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            BoundsAccessor b = graph.getBounds(nc.node());
            // The edge's own nodes get no margin, or the stubs leaving their borders would count
            // as blocked.
            double margin = nc.node() == edge.source() || nc.node() == edge.target() ? 0 : spacing;
            boxes.add(new double[] {b.getX(), b.getY(), b.getX() + b.getWidth(), b.getY() + b.getHeight(), margin});
        }
        // Search or straighten fills both slots, so chosen is complete on every branch.
        Port[] chosen = new Port[2];
        List points = search(starts, ends, boxes, chosen);
        if (points == null) {
            // This is the second try: routes may touch other nodes but still not pass through
            // them.
            for (int k = 0; k < boxes.size(); k++) {
                ((double[]) boxes.get(k))[4] = 0;
            }
            points = search(starts, ends, boxes, chosen);
        }
        if (points == null) {
            // This is the last resort: a fixed shape of one corner, whatever lies between.
            points = straighten(starts, ends, chosen);
        }
        write(graph, edge, points);
        occupy(edge.source(), chosen[0]);
        occupy(edge.target(), chosen[1]);
    }

    /**
     * Nodes without a NodePortCandidates set keep no count.
     */
    private static void occupy(Element2 node, Port port) {
        NodePortCandidates set = NodePortCandidates.forNode(node);
        if (set != null) {
            set.occupy(port.candidate);
        }
    }

    /** Out of the top, around the upper right corner, into the right side. */
    private void routeSelfLoop(LayoutGraph graph, Edge edge) {
        // E.g. a 40 by 20 box at (0,0) with spacing 10 gives (20,0), (20,-10), (50,-10), (50,10),
        // (40,10).
        BoundsAccessor b = graph.getBounds(edge.source());
        double top = b.getY() - spacing;
        double right = b.getX() + b.getWidth() + spacing;
        List points = new ArrayList();
        points.add(new Point2D2(graph.getCenterX(edge.source()), b.getY()));
        points.add(new Point2D2(graph.getCenterX(edge.source()), top));
        points.add(new Point2D2(right, top));
        points.add(new Point2D2(right, graph.getCenterY(edge.source())));
        points.add(new Point2D2(b.getX() + b.getWidth(), graph.getCenterY(edge.source())));
        write(graph, edge, points);
    }

    /** The ports of the node's candidates; any side of the node when there are none. */
    private static List ports(LayoutGraph graph, Element2 node, List candidates) {
        List ports = new ArrayList();
        BoundsAccessor b = graph.getBounds(node);
        double cx = graph.getCenterX(node);
        double cy = graph.getCenterY(node);
        // 255 includes each of the side bits 1, 2, 4 and 8 tested below, so every side is tried.
        List all = candidates.isEmpty() ? Arrays.asList(PortCandidate.create(255)) : candidates;
        for (int k = 0; k < all.size(); k++) {
            PortCandidate candidate = (PortCandidate) all.get(k);
            // A candidate with several sides yields one port per side.
            for (int bit = 1; bit <= 8; bit <<= 1) {
                if (!candidate.hasSide(bit)) {
                    continue;
                }
                Direction out = bit == 1 ? Direction.UP : bit == 2 ? Direction.DOWN : bit == 4 ? Direction.RIGHT : Direction.LEFT;
                Point2D2 point;
                // A fixed candidate puts every side's port at its offset from the center; a free
                // one sits at the middle of that side.
                if (candidate.isFixed()) {
                    point = new Point2D2(cx + candidate.getXOffset(), cy + candidate.getYOffset());
                } else if (out == Direction.UP || out == Direction.DOWN) {
                    point = new Point2D2(cx, out == Direction.UP ? b.getY() : b.getY() + b.getHeight());
                } else {
                    point = new Point2D2(out == Direction.LEFT ? b.getX() : b.getX() + b.getWidth(), cy);
                }
                ports.add(new Port(point, out, candidate));
            }
        }
        return ports;
    }

    /**
     * The stub is at least 1, so even with zero spacing the exit point differs from the port.
     */
    private double stub() {
        return Math.max(spacing, 1);
    }

    private Point2D2 exit(Port port) {
        return new Point2D2(port.point.x + dx(port.out) * stub(), port.point.y + dy(port.out) * stub());
    }

    private static int dx(Direction d) {
        return d == Direction.RIGHT ? 1 : d == Direction.LEFT ? -1 : 0;
    }

    private static int dy(Direction d) {
        return d == Direction.DOWN ? 1 : d == Direction.UP ? -1 : 0;
    }

    private static int indexOf(Direction d) {
        return Arrays.asList(DIRECTIONS).indexOf(d);
    }

    /**
     * The shortest route from a start port to an end port over the grid, as the points from the
     * first port over the corners to the last port; null when every way is blocked. The ports taken
     * go to chosen.
     */
    private List search(List starts, List ends, List boxes, Port[] chosen) {
        // The grid lines are the box borders widened by the spacing, not the margin, so both tries
        // use the same grid.
        TreeSet xSet = new TreeSet();
        TreeSet ySet = new TreeSet();
        for (int k = 0; k < boxes.size(); k++) {
            double[] box = (double[]) boxes.get(k);
            xSet.add(box[0] - spacing);
            xSet.add(box[2] + spacing);
            ySet.add(box[1] - spacing);
            ySet.add(box[3] + spacing);
        }
        // The stub ends are grid lines too, so binarySearch below finds every exit.
        for (int k = 0; k < starts.size(); k++) {
            xSet.add(exit((Port) starts.get(k)).x);
            ySet.add(exit((Port) starts.get(k)).y);
        }
        for (int k = 0; k < ends.size(); k++) {
            xSet.add(exit((Port) ends.get(k)).x);
            ySet.add(exit((Port) ends.get(k)).y);
        }
        final double[] xs = toArray(xSet);
        final double[] ys = toArray(ySet);
        // Each grid point has four states, one per arrival direction: state = (i * ys.length + j)
        // * 4 + d. E.g. 5 ys with i 2, j 3 and d 1 gives 53.
        int count = xs.length * ys.length * 4;
        // With spacing 10, a route with one more bend wins only if it is more than 11 shorter.
        double bend = spacing + 1;
        double[] cost = new double[count];
        int[] previous = new int[count];
        HeapEntry[] entries = new HeapEntry[count];
        boolean[] done = new boolean[count];
        Arrays.fill(cost, Double.MAX_VALUE);
        BinaryHeap heap = new BinaryHeap(count, new Comparator() {
            public int compare(Object a, Object b) {
                return Double.compare(((Double) a).doubleValue(), ((Double) b).doubleValue());
            }
        });
        for (int k = 0; k < starts.size(); k++) {
            Port port = (Port) starts.get(k);
            Point2D2 e = exit(port);
            // A start state arrives at the exit heading in the port's way out.
            int state = ((Arrays.binarySearch(xs, e.x) * ys.length) + Arrays.binarySearch(ys, e.y)) * 4 + indexOf(port.out);
            // When ports share an exit and direction, the first one stays. previous holds -1 - k
            // for start port k, e.g. -3 for port 2.
            if (stub() < cost[state] && !blocked(port.point, e, boxes)) {
                cost[state] = stub();
                previous[state] = -1 - k;
                entries[state] = heap.insert(state, cost[state]);
            }
        }
        int best = -1;
        double bestCost = Double.MAX_VALUE;
        Port bestEnd = null;
        while (!heap.isEmpty()) {
            HeapEntry top = heap.peek();
            heap.remove(top);
            int state = (Integer) top.value;
            // A done state is final, and cheaper offers to it are refused.
            done[state] = true;
            int d = state % 4;
            int j = (state / 4) % ys.length;
            int i = state / 4 / ys.length;
            Point2D2 here = new Point2D2(xs[i], ys[j]);
            for (int k = 0; k < ends.size(); k++) {
                Port port = (Port) ends.get(k);
                // the last piece runs into the node, against the port's way out
                Direction in = port.out.opposite();
                // Arriving in the port's way out would need a reversal at the stub.
                if (here.equals(exit(port)) && DIRECTIONS[d] != port.out && !blocked(here, port.point, boxes)) {
                    // The end stub is added, plus a bend unless the route already runs into the
                    // node.
                    double total = cost[state] + stub() + (DIRECTIONS[d] != in ? bend : 0);
                    // The search goes on after a match: a state popped later may add no bend and
                    // still total less.
                    if (total < bestCost) {
                        bestCost = total;
                        best = state;
                        bestEnd = port;
                    }
                }
            }
            for (int m = 0; m < 4; m++) {
                Direction dir = DIRECTIONS[m];
                int ni = i + dx(dir), nj = j + dy(dir);
                // A step never reverses, moves to a neighboring grid line only, and only along a
                // clear segment.
                if (dir == DIRECTIONS[d].opposite() || ni < 0 || nj < 0 || ni >= xs.length || nj >= ys.length
                        || blocked(here, new Point2D2(xs[ni], ys[nj]), boxes)) {
                    continue;
                }
                int next = (ni * ys.length + nj) * 4 + m;
                // The cost is the step's length, plus a bend when the direction changes.
                double c = cost[state] + Math.abs(xs[ni] - xs[i]) + Math.abs(ys[nj] - ys[j]) + (m != d ? bend : 0);
                if (!done[next] && c < cost[next]) {
                    cost[next] = c;
                    previous[next] = state;
                    if (entries[next] == null) {
                        entries[next] = heap.insert(next, c);
                    } else {
                        heap.decreaseKey(entries[next], c);
                    }
                }
            }
        }
        if (best < 0) {
            return null;
        }
        List points = new ArrayList();
        // Points are built backward, as every grid point passed; write later drops those in line.
        points.add(bestEnd.point);
        chosen[1] = bestEnd;
        int state = best;
        // A negative previous ends the walk and names the start port.
        while (state >= 0) {
            int j = (state / 4) % ys.length;
            int i = state / 4 / ys.length;
            points.add(0, new Point2D2(xs[i], ys[j]));
            int before = previous[state];
            if (before < 0) {
                chosen[0] = (Port) starts.get(-1 - before);
                points.add(0, chosen[0].point);
            }
            state = before;
        }
        return points;
    }

    /**
     * TreeSet iterates in ascending order, which binarySearch relies on.
     */
    private static double[] toArray(TreeSet values) {
        double[] array = new double[values.size()];
        int i = 0;
        for (Iterator it = values.iterator(); it.hasNext(); i++) {
            array[i] = ((Double) it.next()).doubleValue();
        }
        return array;
    }

    /** Whether the axis-parallel segment runs through the inside of a box grown by its margin. */
    private static boolean blocked(Point2D2 p, Point2D2 q, List boxes) {
        double minX = Math.min(p.x, q.x), maxX = Math.max(p.x, q.x);
        double minY = Math.min(p.y, q.y), maxY = Math.max(p.y, q.y);
        for (int k = 0; k < boxes.size(); k++) {
            double[] box = (double[]) boxes.get(k);
            // The comparisons are strict, so touching a grown box's border is allowed and only its
            // inside blocks.
            if (maxX > box[0] - box[4] && minX < box[2] + box[4] && maxY > box[1] - box[4] && minY < box[3] + box[4]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Without a way around: the start and end port whose stub ends lie nearest, out of the start
     * stub at a right angle, one corner, and into the end stub.
     */
    private List straighten(List starts, List ends, Port[] chosen) {
        double nearest = Double.MAX_VALUE;
        for (int i = 0; i < starts.size(); i++) {
            for (int j = 0; j < ends.size(); j++) {
                Point2D2 s = exit((Port) starts.get(i)), e = exit((Port) ends.get(j));
                double d = Math.abs(e.x - s.x) + Math.abs(e.y - s.y);
                // This uses the Manhattan distance between stub ends; on ties the first pair
                // stays.
                if (d < nearest) {
                    nearest = d;
                    chosen[0] = (Port) starts.get(i);
                    chosen[1] = (Port) ends.get(j);
                }
            }
        }
        Point2D2 s = exit(chosen[0]), e = exit(chosen[1]);
        // E.g. an upward start with s (0,-10) and e (30,40) gives the corner (30,-10).
        Point2D2 corner = dx(chosen[0].out) == 0 ? new Point2D2(e.x, s.y) : new Point2D2(s.x, e.y);
        return Arrays.asList(new Point2D2[] {chosen[0].point, s, corner, e, chosen[1].point});
    }

    /** Sets the edge's path to the points: the first and last are its ends, the corners between its bends. */
    private static void write(LayoutGraph graph, Edge edge, List points) {
        List corners = new ArrayList();
        for (int k = 0; k < points.size(); k++) {
            Point2D2 q = (Point2D2) points.get(k);
            // Repeated points are dropped.
            if (!corners.isEmpty() && corners.get(corners.size() - 1).equals(q)) {
                continue;
            }
            int n = corners.size();
            if (n >= 2) {
                Point2D2 p = (Point2D2) corners.get(n - 2), r = (Point2D2) corners.get(n - 1);
                // The middle of three points in line is dropped, so (0,0), (5,0), (9,0) keeps
                // (0,0) and (9,0).
                if ((p.x == r.x && r.x == q.x) || (p.y == r.y && r.y == q.y)) {
                    corners.remove(n - 1);
                }
            }
            corners.add(q);
        }
        PointPath path = graph.getEdgeLayout(edge);
        path.clear();
        Point2D2 first = (Point2D2) corners.get(0);
        Point2D2 last = (Point2D2) corners.get(corners.size() - 1);
        // The ends are stored relative to the node centers, as getPathSegments reads them back.
        path.setSourcePoint(new Point2D2(first.x - graph.getCenterX(edge.source()), first.y - graph.getCenterY(edge.source())));
        path.setTargetPoint(new Point2D2(last.x - graph.getCenterX(edge.target()), last.y - graph.getCenterY(edge.target())));
        for (int i = 1; i + 1 < corners.size(); i++) {
            Point2D2 corner = (Point2D2) corners.get(i);
            path.addPoint(corner.x, corner.y);
        }
    }
}
