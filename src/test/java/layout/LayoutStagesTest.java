/*
 * Tests for stages that wrap a core layouter: a multiplexer that picks a layouter per node, a
 * stage that puts strong port end points back after the core has run, a partitioned layouter that
 * hides edges crossing partitions and routes them afterwards, and a stage that can be switched on
 * or off. Recorder acts as the core layouter so each test can see how often the core ran and how
 * many edges it saw. node() places nodes by their corner, and assertOrthogonal checks the routed
 * paths.
 */
package layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.geom.Point2D2;
import app.graph.DataMap;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Element2;
import app.graph.NodeMap;
import app.layout.DefaultLayoutGraph;
import app.layout.LayoutGraph;
import app.layout.Layouter;
import graph.util.Maps;

public class LayoutStagesTest {
    /** A layouter that records the graphs it ran on and how many edges they had then. */
    static class Recorder implements Layouter {
        /**
         * Gets one entry per doLayout call, so its size is the number of runs and each value is
         * the edge count the layouter saw on that run.
         */
        final List<Integer> edgeCounts = new ArrayList<>();

        public boolean canLayout(LayoutGraph graph) {
            // Always accepts, so a wrapping stage never skips the recorder because it cannot lay
            // out the graph.
            return true;
        }

        public void doLayout(LayoutGraph graph) {
            edgeCounts.add(graph.edgeCount());
        }
    }

    private static Element2 node(LayoutGraph graph, double x, double y) {
        Element2 n = graph.createNode();
        // Sets only the top-left corner; the node keeps the size that createNode gave it.
        graph.getBounds(n).setLocation(x, y);
        return n;
    }

    /** Each segment from the source centre over the bends to the target centre is axis-parallel (the router ends edges at the centres). */
    private static void assertOrthogonal(LayoutGraph graph, Edge edge) {
        List<Point2D2> points = new ArrayList<>();
        // The list starts at the source centre and ends at the target centre, so the first and
        // last segments are checked as well as those between bends.
        points.add(graph.getCenter(edge.source()));
        PointPath path = graph.getEdgeLayout(edge);
        for (int i = 0; i < path.size(); i++) {
            points.add(path.getPoint(i));
        }
        points.add(graph.getCenter(edge.target()));
        for (int i = 1; i < points.size(); i++) {
            Point2D2 p = points.get(i - 1), q = points.get(i);
            // A segment passes only when both ends share x or y exactly, so bends must land
            // exactly on the centres' coordinates.
            assertTrue(p + " to " + q, p.x == q.x || p.y == q.y);
        }
    }

    @Test
    public void multiplexerRunsTheLayouterOfTheFirstNodeThatHasOne() {
        LayoutGraph graph = new DefaultLayoutGraph();
        Element2 a = graph.createNode();
        Element2 b = graph.createNode();
        Recorder core = new Recorder();
        Recorder chosen = new Recorder();
        LayoutMultiplexer multiplexer = new LayoutMultiplexer();
        multiplexer.setCoreLayouter(core);

        // No provider is registered under LAYOUTER_KEY yet, so the multiplexer falls back to the
        // core layouter, which runs once.
        multiplexer.doLayout(graph);
        assertEquals(1, core.edgeCounts.size());

        DataMap layouters = Maps.createHashedDataMap();
        // Only b maps to a layouter and a maps to none, so the first node that has one is b.
        layouters.set(b, chosen);
        graph.addDataProvider(LayoutMultiplexer.LAYOUTER_KEY, layouters);
        multiplexer.doLayout(graph);
        assertEquals(1, chosen.edgeCounts.size());
        // The core count is still 1, so the chosen layouter runs instead of the core, not in
        // addition to it.
        assertEquals(1, core.edgeCounts.size());
    }

    @Test
    public void strongPortConstraintsKeepTheirEndPointsAcrossTheCoreLayout() {
        LayoutGraph graph = new DefaultLayoutGraph();
        Element2 a = graph.createNode();
        Element2 b = graph.createNode();
        Edge strong = graph.createEdge(a, b);
        Edge weak = graph.createEdge(b, a);
        graph.setSourcePoint(strong, new Point2D2(5, 0));
        graph.setTargetPoint(strong, new Point2D2(0, -7));
        graph.setSourcePoint(weak, new Point2D2(3, 3));
        DataMap sources = Maps.createHashedDataMap();
        DataMap targets = Maps.createHashedDataMap();
        // The two-argument create with true makes a strong constraint; the weak one below uses the
        // one-argument form.
        sources.set(strong, PortConstraint.create((byte) 4, true));
        targets.set(strong, PortConstraint.create((byte) 1, true));
        sources.set(weak, PortConstraint.create((byte) 4));
        graph.addDataProvider(DataKeys.SOURCE_PORT_KEY, sources);
        graph.addDataProvider(DataKeys.TARGET_PORT_KEY, targets);

        FixedPortStage layouter = new FixedPortStage();
        // The core moves every end point to the origin, so any end point that differs afterwards
        // was put back by the stage.
        layouter.setCoreLayouter(new Recorder() {
            public void doLayout(LayoutGraph g) {
                for (EdgeCursor ec = g.edges(); ec.ok(); ec.next()) {
                    g.setSourcePoint(ec.edge(), Point2D2.ORIGIN);
                    g.setTargetPoint(ec.edge(), Point2D2.ORIGIN);
                }
            }
        });
        layouter.doLayout(graph);

        assertEquals(new Point2D2(5, 0), graph.getSourcePoint(strong));
        assertEquals(new Point2D2(0, -7), graph.getTargetPoint(strong));
        // The weak constraint's point stays at the origin where the core put it, so only strong
        // constraints are restored.
        assertEquals(Point2D2.ORIGIN, graph.getSourcePoint(weak));
    }

    @Test
    public void partitionedLayoutHidesCrossingEdgesFromTheCoreAndRoutesThemAfterwards() {
        LayoutGraph graph = new DefaultLayoutGraph();
        Element2 a = node(graph, 0, 0);
        Element2 b = node(graph, 100, 0);
        Element2 c = node(graph, 200, 100);
        Edge inner = graph.createEdge(a, b);
        Edge crossing = graph.createEdge(b, c);
        DataMap previous = Maps.createHashedDataMap();
        SimpleLayoutStage stage = new SimpleLayoutStage();
        // This provider sits under the stage's data key before the layout; the last assertion
        // checks that it is back in place afterwards.
        graph.addDataProvider(stage.getData(), previous);

        PartitionedLayouter layouter = new PartitionedLayouter();
        Recorder core = new Recorder();
        layouter.setCoreLayouter(core);
        // a and b go to partition 0 and c to partition 1, so inner stays inside one partition and
        // crossing spans two.
        layouter.setPartitionFinder(new PartitionFinder() {
            public void findPartitions(LayoutGraph g, NodeMap ids) {
                ids.setInt(a, 0);
                ids.setInt(b, 0);
                ids.setInt(c, 1);
            }
        });
        final List<Boolean> marks = new ArrayList<>();
        layouter.setPostProcessor(new PartitionPostProcessor() {
            public void process(LayoutGraph g, DataProvider ids, DataProvider crossingEdges) {
                marks.add(crossingEdges.getBool(inner));
                marks.add(crossingEdges.getBool(crossing));
            }
        });
        layouter.setStage(stage);
        layouter.doLayout(graph);

        // The core saw only one edge, so crossing was hidden from it while it ran.
        assertEquals(List.of(1), core.edgeCounts);
        assertEquals(List.of(false, true), marks);
        // The same edge object is still valid after the layout, so the hidden edge was put back
        // rather than recreated.
        assertTrue(crossing.isValid());
        // b and c differ in both coordinates, so one bend gives the L shape that joins their
        // centres with two axis-parallel pieces.
        assertEquals(1, graph.getEdgeLayout(crossing).size());
        assertOrthogonal(graph, crossing);
        // The edge inside a partition is left unrouted, with no bends.
        assertEquals(0, graph.getEdgeLayout(inner).size());
        assertSame(previous, graph.getDataProvider(stage.getData()));
    }

    @Test(expected = IllegalStateException.class)
    public void partitionedLayoutNeedsAFinder() {
        // doLayout throws when no partition finder was set, even for an empty graph.
        new PartitionedLayouter().doLayout(new DefaultLayoutGraph());
    }

    @Test
    public void toggleableStageRoutesEveryEdgeWhenDisabledAndOnlyMarkedOnesWhenEnabled() {
        LayoutGraph graph = new DefaultLayoutGraph();
        Element2 a = node(graph, 0, 0);
        Element2 b = node(graph, 100, 100);
        Element2 c = node(graph, 0, 200);
        Edge marked = graph.createEdge(a, b);
        Edge unmarked = graph.createEdge(b, c);
        DataMap marks = Maps.createHashedDataMap();
        marks.setBool(marked, true);
        marks.setBool(unmarked, false);
        ToggleableLayoutStage stage = new ToggleableLayoutStage();

        stage.setEnabled(true);
        // When enabled, only edges marked true in the map passed as the last argument get routed.
        stage.apply(graph, null, marks);
        assertEquals(1, graph.getEdgeLayout(marked).size());
        assertEquals(0, graph.getEdgeLayout(unmarked).size());
        // apply leaves no provider under the stage's data key afterwards.
        assertNull(graph.getDataProvider(stage.getData()));

        stage.setEnabled(false);
        // When disabled, the marks are ignored, so the edge marked false gets routed too.
        stage.apply(graph, null, marks);
        assertEquals(1, graph.getEdgeLayout(unmarked).size());
        assertOrthogonal(graph, unmarked);
    }
}
