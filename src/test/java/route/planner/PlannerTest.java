/*
 * Tests orthogonal edge routing and the helpers it uses: going around blocking nodes, keeping a
 * spacing, using port candidates, turning slanted bends into corners, a keyed binary heap, the
 * ranking of route candidates, and data lookups. node() places a node by its corner. points()
 * flattens an edge's routed segments into a list of points. inside() tests whether a segment's
 * bounding box overlaps a node's interior.
 */
package route.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import app.geom.Point2D2;
import app.geom.Segment2D;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.Element2;
import app.layout.DefaultLayoutGraph;
import app.layout.LayoutGraph;
import graph.util.Maps;
import layout.DataKeys;
import layout.PortConstraint;
import layout.PointPath;
import layout.PortCandidate;
import layout.PortCandidateSet;

public class PlannerTest {
    private static Element2 node(LayoutGraph graph, double x, double y) {
        Element2 n = graph.createNode();
        graph.getBounds(n).setLocation(x, y);
        return n;
    }

    private static List<Point2D2> points(LayoutGraph graph, Edge edge) {
        List<Point2D2> points = new ArrayList<>();
        // Only the first segment's start is added, so consecutive segments are taken to join; an
        // edge with no segments gives an empty list.
        for (Segment2D s : OrthogonalRouter.getPathSegments(edge, graph)) {
            if (points.isEmpty()) {
                points.add(s.getStart());
            }
            points.add(s.getEnd());
        }
        return points;
    }

    private static boolean inside(Point2D2 p, Point2D2 q, LayoutGraph graph, Element2 n) {
        double x0 = graph.getX(n), y0 = graph.getY(n), x1 = x0 + graph.getWidth(n), y1 = y0 + graph.getHeight(n);
        // The comparisons are strict, so a segment that runs along a border or touches a corner
        // does not count as inside; a route may run along a node's edge.
        return Math.max(p.x, q.x) > x0 && Math.min(p.x, q.x) < x1 && Math.max(p.y, q.y) > y0 && Math.min(p.y, q.y) < y1;
    }

    @Test
    public void theOrthogonalRouterGoesAroundNodesInAxisParallelPiecesFromAllowedSides() {
        LayoutGraph graph = new DefaultLayoutGraph();
        Element2 a = node(graph, 0, 0);
        Element2 b = node(graph, 200, 0);
        // The expected points show that default nodes are 30 by 30. The block, 30 by 80 at
        // (100,-20), spans y from -20 to 60, which covers all of a and b's y range from 0 to 30.
        Element2 block = node(graph, 100, -20);
        graph.getBounds(block).setSize(30, 80);
        Edge edge = graph.createEdge(a, b);
        DataMap sources = Maps.createHashedDataMap();
        sources.set(edge, PortConstraint.create((byte) 2));
        graph.addDataProvider(DataKeys.SOURCE_PORT_KEY, sources);
        new OrthogonalRouter().doLayout(graph);

        List<Point2D2> route = points(graph, edge);
        assertEquals("leaves a at the middle of its lower side", new Point2D2(15, 30), route.get(0));
        // The second point lies below 30, so the route first heads down from a's lower side.
        assertTrue(route.get(1).y > 30);
        for (int i = 1; i < route.size(); i++) {
            Point2D2 p = route.get(i - 1), q = route.get(i);
            assertTrue(p + " " + q, p.x == q.x || p.y == q.y);
            assertFalse(p + " " + q, inside(p, q, graph, block) || inside(p, q, graph, a) || inside(p, q, graph, b));
        }
        Point2D2 end = route.get(route.size() - 1);
        // The XOR requires the end to lie on exactly one of b's vertical or horizontal borders,
        // which rules out its corners.
        assertTrue("enters b on its border: " + route, (end.x == 200 || end.x == 230) ^ (end.y == 0 || end.y == 30));

        graph.getBounds(block).setLocation(100, 200);
        OrthogonalRouter again = new OrthogonalRouter();
        again.doLayout(graph);
        // Without rerouting, an edge that already has a route keeps it, even though the block has
        // moved out of the way.
        assertEquals("a routed edge keeps its bends", route, points(graph, edge));
        again.setRerouting(true);
        again.doLayout(graph);
        // With rerouting, the edge is routed again; the first bend at y 40 is 10 below a's lower
        // side at 30.
        assertEquals(40, points(graph, edge).get(1).y, 0);
    }

    @Test
    public void orthogonalRoutesPassOtherNodesAtTheSpacingAndUseEachCandidateAsOftenAsAllowed() {
        LayoutGraph graph = new DefaultLayoutGraph();
        Element2 a = node(graph, 0, -60), c = node(graph, 0, 60), b = node(graph, 200, 0), block = node(graph, 100, -25);
        graph.getBounds(block).setSize(30, 80);
        Edge ab = graph.createEdge(a, b), cb = graph.createEdge(c, b);
        NodePortCandidates candidates = new NodePortCandidates();
        // Two fixed candidates at x offsets -15 and 15 from b's centre, each added with 1 as the
        // number of uses allowed.
        candidates.add(PortCandidate.createFixed(-15, 0, 8), 1);
        candidates.add(PortCandidate.createFixed(15, 0, 4), 1);
        DataMap sets = Maps.createHashedDataMap();
        sets.set(b, candidates);
        graph.addDataProvider(PortCandidateSet.DATA_KEY, sets);
        OrthogonalRouter router = new OrthogonalRouter();
        router.setSpacing(25);
        router.doLayout(graph);

        List[] routes = {points(graph, ab), points(graph, cb)};
        // The two end points differ, so the two edges did not share a candidate.
        assertFalse("one use each", routes[0].get(routes[0].size() - 1).equals(routes[1].get(routes[1].size() - 1)));
        for (int r = 0; r < 2; r++) {
            for (int i = 1; i < routes[r].size(); i++) {
                Point2D2 p = (Point2D2) routes[r].get(i - 1), q = (Point2D2) routes[r].get(i);
                // The block spans x 100 to 130 and y -25 to 55; widening it by the spacing of 25
                // on every side gives 75 to 155 and -50 to 80.
                boolean near = Math.max(p.x, q.x) > 75 && Math.min(p.x, q.x) < 155 && Math.max(p.y, q.y) > -50 && Math.min(p.y, q.y) < 80;
                assertFalse("25 from the block: " + routes[r], near);
            }
        }
    }

    @Test
    public void withoutAWayAroundTheRouteLeavesFromTheEndOfTheStartStub() {
        LayoutGraph graph = new DefaultLayoutGraph();
        // The group, 150 by 150 at (100,20), fully encloses inner at x 160 to 190 and y 60 to 90.
        // The test only checks that the route never crosses a.
        Element2 a = node(graph, 0, 0), group = node(graph, 100, 20), inner = node(graph, 160, 60);
        graph.getBounds(group).setSize(150, 150);
        Edge edge = graph.createEdge(a, inner);
        new OrthogonalRouter().doLayout(graph);
        List route = points(graph, edge);
        for (int i = 1; i < route.size(); i++) {
            assertFalse(route.toString(), inside((Point2D2) route.get(i - 1), (Point2D2) route.get(i), graph, a));
        }
    }

    @Test
    public void aSlantBetweenAxisParallelPiecesBecomesACorner() {
        LayoutGraph graph = new DefaultLayoutGraph();
        Element2 a = node(graph, 0, 0);
        Element2 b = node(graph, 200, 100);
        Edge edge = graph.createEdge(a, b);
        PointPath path = graph.getEdgeLayout(edge);
        // The centres are (15,15) and (215,115). The middle bend pair (60,15) to (160,115) is
        // slanted, and the expected corner puts x at 110, halfway between 60 and 160.
        path.addPoint(60, 15);
        path.addPoint(160, 115);
        // The route is built from the edge's current bends in a fresh RouteContext.
        EdgeRoute route = PathSummary.buildRouteOf(new PathSummary(edge, graph), new RouteContext(graph));
        Segment2D[] segments = route.segments;
        assertEquals(new Point2D2(15, 15), segments[0].getStart());
        assertEquals(new Point2D2(215, 115), segments[segments.length - 1].getEnd());
        for (Segment2D s : segments) {
            assertTrue(OrthogonalRouter.isHorizontal(s) || OrthogonalRouter.isVertical(s));
        }
        assertEquals(new Point2D2(110, 15), segments[1].getStart());

        // a slant at the end, two slants in a row, a slant at the start
        double[][] bends = {{60, 15}, {60, 15, 100, 50, 160, 115}, {60, 115}};
        // Each case rebuilds the path from scratch; the route must still end at b's centre, and
        // each segment must be axis-parallel and start where the previous one ended.
        for (double[] points : bends) {
            path.clear();
            for (int i = 0; i < points.length; i += 2) {
                path.addPoint(points[i], points[i + 1]);
            }
            segments = PathSummary.buildRouteOf(new PathSummary(edge, graph), new RouteContext(graph)).segments;
            assertEquals(new Point2D2(215, 115), segments[segments.length - 1].getEnd());
            for (int i = 0; i < segments.length; i++) {
                assertTrue(Arrays.toString(points), OrthogonalRouter.isHorizontal(segments[i]) || OrthogonalRouter.isVertical(segments[i]));
                assertTrue(i == 0 || segments[i].getStart().equals(segments[i - 1].getEnd()));
            }
        }
    }

    @Test
    public void theHeapReordersEntriesWhoseKeysChange() {
        // The keys are Integers and the smallest key is on top.
        BinaryHeap heap = new BinaryHeap(2, (a, b) -> Integer.compare((Integer) a, (Integer) b));
        HeapEntry a = heap.insert("a", 5);
        HeapEntry b = heap.insert("b", 3);
        HeapEntry c = heap.insert("c", 8);
        heap.insert("d", 6);
        // The keys are a 5, b 3, c 8 and d 6, so b has the minimum.
        assertEquals("b", heap.peek().value);
        heap.decreaseKey(c, 1);
        assertEquals("c", heap.peek().value);
        // updateKey moves c from 1 up to 9, which puts b with 3 back on top.
        heap.updateKey(c, 9);
        assertEquals("b", heap.peek().value);
        heap.remove(b);
        assertEquals("a", heap.peek().value);
        // Once b is removed, a's key rises to 7, so d with 6 becomes the minimum; three entries
        // (a, c, d) remain.
        heap.increaseKey(a, 7);
        assertEquals("d", heap.peek().value);
        assertEquals(3, heap.size());
        heap.clear();
        assertTrue(heap.isEmpty());
    }

    @Test
    public void routeCandidatesCompareByLengthPriorityAndSegments() {
        ArrayList two = new ArrayList(Arrays.asList(new PathSegment(false), new PathSegment(true)));
        ArrayList one = new ArrayList(Arrays.asList(new PathSegment(false)));
        // The first numeric argument decides first, and the larger value wins whatever the second
        // is. At equal first values the larger second wins (10 over 9). When both are equal, the
        // list with fewer segments wins. anyFlagged is true when any segment was created with
        // true.
        RouteCandidate longer = new RouteCandidate(new RoutedEdge[0], 10, 0, false, two);
        RouteCandidate shorter = new RouteCandidate(new RoutedEdge[0], 5, 9, false, one);
        RouteCandidate urgent = new RouteCandidate(new RoutedEdge[0], 5, 10, false, two);
        RouteCandidate fewer = new RouteCandidate(new RoutedEdge[0], 5, 10, false, one);
        assertTrue(longer.isBetterThan(shorter));
        assertTrue(urgent.isBetterThan(shorter));
        assertTrue(fewer.isBetterThan(urgent));
        assertFalse(urgent.isBetterThan(fewer));
        assertTrue(urgent.anyFlagged());
        assertFalse(fewer.anyFlagged());
    }

    @Test
    public void lookupsAnswerForTheirSets() {
        LayoutGraph graph = new DefaultLayoutGraph();
        Element2 n = graph.createNode();
        HashSet set = new HashSet(Arrays.asList(n));
        // The lookup answers true for a member of the set, with null as the first argument.
        assertTrue(new SetMembershipLookup(null, set).getBool(n));
        DataMap priorities = Maps.createHashedDataMap();
        priorities.setInt(n, 4);
        // The int priority 4 is read back as the double 4.0.
        assertEquals(4.0, new IntPriorityLookup(priorities).getDouble(n), 0);
        DataMap selection = Maps.createHashedDataMap();
        selection.setBool(n, true);
        DataMap selected = Maps.createHashedDataMap();
        selected.set(n, "selected");
        // For a node whose selection flag is true, the value stored in the second map is returned.
        // When the selection map has no entry for the node, the result is null.
        assertEquals("selected", new FallbackLookup(new RoutingSession(selection, selected, null)).get(n));
        assertNull(new FallbackLookup(new RoutingSession(Maps.createHashedDataMap(), selected, null)).get(n));
    }
}
