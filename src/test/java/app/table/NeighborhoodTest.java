/*
 * Checks that a NeighborhoodSettings view copies part of an EditSession into its secondary graph,
 * and that a RouteAdjuster copies selected edges. The copied part is either the neighbourhood of a
 * selected node or the neighbourhood of a hovered node. It also checks that a LayoutAdapter
 * reroutes only the edges marked in a data map. Every test builds on five 40x30 nodes placed 100
 * apart along y 0. The shown helper maps the copied nodes back through mapNodeOut, so results are
 * compared as sets of original nodes. The selection tests call registerObserver before changing
 * the selection, and the repaint test unregisters the view when each pass ends.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Timer;

import org.junit.Test;

import app.graph.Edge;
import app.graph.Element2;
import app.graph.NodeCursor;
import graph.util.Maps;

public class NeighborhoodTest {
    private final EditSession graph = new EditSession();
    /**
     * Field initializers run in textual order, so the session above exists before the nodes are
     * made: a, b, c, d and e sit at x 0, 100, 200, 300 and 400.
     */
    private final Element2 a = node(0), b = node(100), c = node(200), d = node(300), e = node(400);

    private Element2 node(double x) {
        Element2 n = graph.createNode();
        graph.getRealizer(n).setFrame(x, 0, 40, 30);
        return n;
    }

    /** The original nodes that the second graph's nodes stand for. */
    private Set shown(NeighborhoodSettings view) {
        // A HashSet makes the comparison ignore copy order and collapse any two copies of the same
        // original.
        Set nodes = new HashSet();
        for (NodeCursor nc = view.getSecondaryGraph().nodes(); nc.ok(); nc.next()) {
            nodes.add(view.mapNodeOut(nc.node()));
        }
        return nodes;
    }

    @Test
    public void selectedNodeShowsItsSuccessorsUpToTheDepthInTheSecondGraph() {
        // The chain a→b→c→d plus e→a puts d three steps out from a and e behind it, so depth 2
        // with TYPE_ONE expects only a, b and c.
        graph.createEdge(a, b);
        graph.createEdge(b, c);
        graph.createEdge(c, d);
        graph.createEdge(e, a);
        NeighborhoodSettings view = new NeighborhoodSettings(graph);
        view.setDepth(2);
        view.setNeighborhoodType(NeighborhoodSettings.TYPE_ONE);
        view.registerObserver();

        graph.setSelected(a, true);

        assertEquals(new HashSet(java.util.Arrays.asList(a, b, c)), shown(view));
        // Only a→b and b→c join the three copied nodes, hence two edges.
        assertEquals(2, view.getSecondaryGraph().edgeCount());
        Element2 copy = view.mapNodeIn(c);
        // The copy of c keeps its original x of 200.
        assertEquals(200, view.getSecondaryGraph().getRealizer(copy).getX(), 0);

        // the largest depth has no limit
        view.setDepth(Integer.MAX_VALUE);
        // Deselecting and then reselecting a makes the view rebuild with the new depth, which now
        // also reaches d at three steps.
        graph.setSelected(a, false);
        graph.setSelected(a, true);
        assertEquals(new HashSet(java.util.Arrays.asList(a, b, c, d)), shown(view));
    }

    /** A view of the second graph is repainted when a new neighbourhood is copied in, with or without the ancestors. */
    @Test
    public void theSecondGraphsViewIsRepaintedWithTheNeighbourhood() {
        graph.createEdge(a, b);
        new hierarchy.tree.EdgeRouter(graph);
        // The loop makes two passes, each on a fresh view: the first with the view disabled and a
        // selected, the second with it enabled and b selected. In both passes the single edge a→b
        // gives two copied nodes.
        for (int enabled = 0; enabled < 2; enabled++) {
            NeighborhoodSettings view = new NeighborhoodSettings(graph);
            view.setEnabled(enabled == 1);
            view.registerObserver();
            final int[] repaints = new int[1];
            // The anonymous view over the secondary graph only counts calls to repaint.
            new EditorView(view.getSecondaryGraph()) {
                public void repaint() {
                    repaints[0]++;
                }
            };
            // The counter is reset after construction so that only repaints following the
            // selection are counted.
            repaints[0] = 0;
            graph.setSelected(enabled == 0 ? a : b, true);
            assertEquals(2, view.getSecondaryGraph().nodeCount());
            assertTrue(repaints[0] > 0);
            // Unregistering keeps the first pass's view from reacting to the second pass's
            // selection.
            view.unregisterObserver();
        }
    }

    @Test
    public void hoveringOverANodeShowsItsNeighborsAfterTheDelay() throws Exception {
        graph.createEdge(a, b);
        graph.createEdge(c, b);
        graph.createEdge(c, d);
        NeighborhoodSettings view = new NeighborhoodSettings(graph);
        HoverTracker tracker = (HoverTracker) view.createPainter();
        // The private timer is read by reflection so the test can fire the hover delay itself
        // instead of waiting.
        Field field = HoverTracker.class.getDeclaredField("hoverTimer");
        field.setAccessible(true);
        Timer timer = (Timer) field.get(tracker);

        // (120, 10) lies inside b's frame, which spans x 100 to 140 and y 0 to 30.
        tracker.mouseMoved(120, 10);
        // The timer is stopped so it cannot fire again later, and its first listener is then
        // called directly as if the delay had run out.
        timer.stop();
        timer.getActionListeners()[0].actionPerformed(new ActionEvent(timer, ActionEvent.ACTION_PERFORMED, ""));

        assertTrue(view.containsNode(b));
        // With a→b, c→b and c→d, b's neighbours on both sides are a and c; d is two steps away and
        // is left out.
        assertEquals(new HashSet(java.util.Arrays.asList(a, b, c)), shown(view));
    }

    @Test
    public void edgeSelectionRejectsEdgesOfAnotherGraph() {
        EditSession other = new EditSession();
        Edge foreign = other.createEdge(other.createNode(), other.createNode());
        Edge own = graph.createEdge(a, b);
        RouteAdjuster tool = new RouteAdjuster(graph);
        try {
            tool.addEdge(foreign);
            // An AssertionError is not an IllegalArgumentException, so if addEdge accepts the
            // edge, this error escapes the catch and fails the test.
            throw new AssertionError("accepted an edge of another graph");
        } catch (IllegalArgumentException expected) {
        }
        tool.addEdge(own);
        assertTrue(tool.containsEdge(own));
        assertFalse(tool.containsEdge(foreign));
    }

    @Test
    public void selectedEdgeIsCopiedWithItsEndsIntoTheSecondGraph() {
        Edge edge = graph.createEdge(a, b);
        graph.createEdge(b, c);
        RouteAdjuster tool = new RouteAdjuster(graph);
        tool.registerObserver();

        // Only a→b is selected, so c stays out of the copy: two nodes and one edge.
        graph.setEdgeSelected(edge, true);

        EditSession second = tool.getSecondaryGraph();
        assertEquals(2, second.nodeCount());
        assertEquals(1, second.edgeCount());
        assertEquals(edge, tool.mapEdgeBack(second.firstEdge()));
        assertEquals(a, tool.mapNodeBack(second.firstEdge().source()));
    }

    @Test
    public void layoutAdapterRoutesTheMarkedEdgesAndKeepsTheOthersRoutes() {
        // b is moved to (200, 150), so a→b can no longer run straight and needs bends.
        graph.getRealizer(b).setFrame(200, 150, 40, 30);
        Edge marked = graph.createEdge(a, b);
        Edge kept = graph.createEdge(c, b);
        graph.getEdgeLayout(kept).addPoint(220, 5);
        // Only marked is flagged ROUTED under NODE_ROUTE; kept is left out of the map and carries
        // a bend at (220, 5).
        app.graph.DataMap routes = Maps.createHashedDataMap();
        routes.set(marked, ActionDelegate.ROUTED);
        graph.addDataProvider(ActionDelegate.NODE_ROUTE, routes);
        route.planner.OrthogonalRouter router = new route.planner.OrthogonalRouter();
        router.setScope((byte) 2);
        router.setRerouting(true);

        new LayoutAdapter(router).doLayout(graph);

        // The marked edge gets bends, and every segment of its path is horizontal or vertical.
        assertTrue(graph.getEdgeLayout(marked).size() > 0);
        for (java.awt.geom.Line2D.Double s : segments(marked)) {
            assertTrue(s.x1 == s.x2 || s.y1 == s.y2);
        }
        // kept still has exactly its one bend at x 220.
        assertEquals(1, graph.getEdgeLayout(kept).size());
        assertEquals(220, graph.getEdgeLayout(kept).getPoint(0).x, 0);
        assertEquals(null, graph.getDataProvider(ActionDelegate.ROUTE_CACHE));
    }

    /**
     * Converts the router's path segments into Line2D values so the test can compare their end
     * coordinates.
     */
    private java.util.List<java.awt.geom.Line2D.Double> segments(Edge edge) {
        java.util.List<java.awt.geom.Line2D.Double> list = new java.util.ArrayList<>();
        for (app.geom.Segment2D s : route.planner.OrthogonalRouter.getPathSegments(edge, graph)) {
            list.add(new java.awt.geom.Line2D.Double(s.getStart().x, s.getStart().y, s.getEnd().x, s.getEnd().y));
        }
        return list;
    }
}
