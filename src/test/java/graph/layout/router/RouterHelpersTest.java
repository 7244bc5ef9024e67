/*
 * Exercises the router helpers on small hand-built graphs. It covers reading, copying and building
 * port candidates through graph data providers, and giving the two ends of a self-loop different
 * sides. It also covers the spacing wrapper that hands its delegate squared nodes, obstacle
 * avoidance in the organic router, edge filters, edge comparators and an insertion-stable priority
 * tree. Each test builds its own graph and data maps, so the tests share no state.
 */
package graph.layout.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

import app.geom.Point2D2;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.Element2;
import app.graph.Graph;
import app.graph.NodeMap;
import app.layout.DefaultLayoutGraph;
import app.layout.LayoutGraph;
import app.layout.Layouter;
import graph.util.Maps;
import layout.DataKeys;
import layout.PortConstraint;
import layout.PortCandidate;

public class RouterHelpersTest {
    @Test
    public void portCandidatesAreReadFromTheGraphAsTheStoredCollectionOrACopy() {
        Graph graph = new Graph();
        Edge edge = graph.createEdge(graph.createNode(), graph.createNode());
        // Nothing is registered under the source key yet, so the lookup yields null.
        assertNull(PortCandidateHelper.getCandidates(graph, edge, true));
        List stored = new ArrayList(Arrays.asList(PortCandidate.create(1)));
        DataMap sources = Maps.createHashedDataMap();
        sources.set(edge, stored);
        graph.addDataProvider(PortCandidate.SOURCE_KEY, sources);
        // getCandidates hands back the stored list itself, while copyCandidates builds a distinct
        // collection with equal elements; the target end has no provider, so its copy is null.
        assertSame(stored, PortCandidateHelper.getCandidates(graph, edge, true));
        Collection copy = PortCandidateHelper.copyCandidates(graph, edge, true);
        assertNotSame(stored, copy);
        assertEquals(stored, new ArrayList(copy));
        assertNull(PortCandidateHelper.copyCandidates(graph, edge, false));
    }

    @Test
    public void theEndsOfASelfLoopGetDifferentSides() {
        LayoutGraph graph = new DefaultLayoutGraph();
        Element2 n = graph.createNode();
        Edge loop = graph.createEdge(n, n);
        // The source is fixed and strong at (3, -15) on sides 1|4, and the target is loose on
        // sides 1|2, so both ends claim side 1.
        List source = new ArrayList(Arrays.asList(PortCandidate.createFixed(3, -15, 1 | 4, true)));
        List target = new ArrayList(Arrays.asList(PortCandidate.create(1 | 2, false)));
        PortCandidateHelper.alignSides(graph, loop, source, target);
        PortCandidate s = (PortCandidate) source.get(0);
        PortCandidate t = (PortCandidate) target.get(0);
        // Side bit 1 is taken from the target, so 1|2 becomes 2, and the source keeps 1|4 with its
        // fixed point, strong flag and x of 3.
        assertEquals("a tie: the target gives up the shared side", 1 | 4, s.getSide());
        assertEquals(2, t.getSide());
        assertTrue(s.isFixed() && s.isStrong());
        assertEquals(3, s.getX(), 0);

        // In the second case both ends start on side 1 alone; the fixed target comes back on side
        // 4 but keeps its fixed y of 15.
        List equal = new ArrayList(Arrays.asList(PortCandidate.create(1)));
        List fixedTarget = new ArrayList(Arrays.asList(PortCandidate.createFixed(0, 15, 1, true)));
        PortCandidateHelper.alignSides(graph, loop, equal, fixedTarget);
        PortCandidate t2 = (PortCandidate) fixedTarget.get(0);
        assertEquals(4, t2.getSide());
        assertTrue("the target keeps its own point", t2.isFixed() && t2.getY() == 15);
    }

    @Test
    public void aConstraintBecomesACandidateAtTheEndsPoint() {
        LayoutGraph graph = new DefaultLayoutGraph();
        Edge edge = graph.createEdge(graph.createNode(), graph.createNode());
        // The end point (0, 15) is where the candidate built from the constraint is placed.
        graph.setTargetPoint(edge, new Point2D2(0, 15));
        DataMap constraints = Maps.createHashedDataMap();
        constraints.set(edge, PortConstraint.create((byte) 2, true));
        graph.addDataProvider(DataKeys.TARGET_PORT_KEY, constraints);
        // No candidate provider exists, so the candidate comes from the target constraint: it is
        // fixed, on side 2 and at y 15. Asking for the source end, which has no constraint, yields
        // null.
        Collection candidates = PortCandidateHelper.collectCandidate(graph, edge, null, false);
        PortCandidate candidate = (PortCandidate) candidates.iterator().next();
        assertTrue(candidate.isFixed());
        assertEquals(15, candidate.getY(), 0);
        assertEquals(2, candidate.getSide());
        assertNull(PortCandidateHelper.collectCandidate(graph, edge, null, true));
    }

    @Test
    public void theDelegateRunsOnSquaresAndTheSizesComeBackAroundTheNewCentres() {
        LayoutGraph graph = new DefaultLayoutGraph();
        Element2 n = graph.createNode();
        // The node is 30 wide and 40 high, with a router spacing of 10.
        graph.getBounds(n).setSize(30, 40);
        OrganicRouter router = new OrganicRouter();
        router.setSpacing(10);
        SpacingLayouter layouter = new SpacingLayouter(router);
        // Records the node size that the delegate sees while it runs.
        final double[] seen = new double[2];
        layouter.setDelegate(new Layouter() {
            public boolean canLayout(LayoutGraph g) {
                return true;
            }

            public void doLayout(LayoutGraph g) {
                seen[0] = g.getWidth(n);
                seen[1] = g.getHeight(n);
                // The delegate moves the square to (100, 100), so its centre lands at 100 + 75 / 2
                // = 137.5 on both axes.
                g.getBounds(n).setLocation(100, 100);
            }
        });
        layouter.doLayout(graph);
        assertEquals(75, seen[0], 1e-9);
        assertEquals(75, seen[1], 1e-9);
        // Afterwards the node has its own width of 30 again and stays centred on 137.5, the centre
        // of the square the delegate moved.
        assertEquals(30, graph.getWidth(n), 0);
        assertEquals(137.5, graph.getCenterX(n), 1e-9);
        assertEquals(137.5, graph.getCenterY(n), 1e-9);
    }

    @Test
    public void theOrganicRouterKeepsEdgesAwayFromOtherNodes() {
        LayoutGraph graph = new DefaultLayoutGraph();
        Element2 a = graph.createNode();
        Element2 b = graph.createNode();
        Element2 block = graph.createNode();
        graph.getBounds(b).setLocation(300, 0);
        // The block sits at x 150, between a at 0 and b at 300. Since the block is 30 wide, the
        // straight line between the centres would pass through it.
        graph.getBounds(block).setLocation(150, 0);
        Edge edge = graph.createEdge(a, b);
        OrganicRouter router = new OrganicRouter();
        router.setSpacing(10);
        router.doLayout(graph);
        List<Point2D2> points = new ArrayList<>();
        points.add(graph.getCenter(a));
        for (int i = 0; i < graph.getEdgeLayout(edge).size(); i++) {
            points.add(graph.getEdgeLayout(edge).getPoint(i));
        }
        points.add(graph.getCenter(b));
        // Avoiding the block needs at least one bend, so the path has more than the two centres.
        assertTrue(points.size() > 2);
        // The block's box, 150 to 180 by 0 to 30, grown by the spacing of 10 on every side.
        double[] grown = {150 - 10, -10, 180 + 10, 40};
        for (int i = 1; i < points.size(); i++) {
            // Each segment from a's centre through the bends to b's centre must miss the grown
            // box, and the router must leave the block's width unchanged.
            assertFalse(OrganicRouter.crosses(points.get(i - 1), points.get(i), grown));
        }
        assertEquals(30, graph.getWidth(block), 0);
    }

    @Test
    public void organicRoutesKeepOutOfCloseNodes() {
        LayoutGraph graph = new DefaultLayoutGraph();
        Element2[] block = new Element2[9];
        // Builds a 3 by 3 grid at a pitch of 60. With 30-wide nodes the gaps are 30, and a margin
        // of 10 on each side leaves channels 10 wide. The diagonal from the top-left block to the
        // bottom-right one would cross the middle block if it ran straight.
        for (int i = 0; i < 9; i++) {
            block[i] = graph.createNode();
            graph.getBounds(block[i]).setLocation(i % 3 * 60, i / 3 * 60);
        }
        Edge diagonal = graph.createEdge(block[0], block[8]);
        new OrganicRouter().doLayout(graph);
        List points = new ArrayList();
        points.add(graph.getCenter(block[0]));
        for (int i = 0; i < graph.getEdgeLayout(diagonal).size(); i++) {
            points.add(graph.getEdgeLayout(diagonal).getPoint(i));
        }
        points.add(graph.getCenter(block[8]));
        // Checks the seven blocks between the two ends, indices 1 to 7, each grown by 10 as in the
        // bounds below, using the router's default settings.
        for (int n = 1; n < 8; n++) {
            double[] grown = {graph.getX(block[n]) - 10, graph.getY(block[n]) - 10, graph.getX(block[n]) + 40, graph.getY(block[n]) + 40};
            for (int i = 1; i < points.size(); i++) {
                assertFalse(points.toString(), OrganicRouter.crosses((Point2D2) points.get(i - 1), (Point2D2) points.get(i), grown));
            }
        }
    }

    @Test
    public void edgeFiltersFollowTheirScope() {
        Graph graph = new Graph();
        Element2 a = graph.createNode(), b = graph.createNode(), c = graph.createNode();
        Edge ab = graph.createEdge(a, b), bc = graph.createEdge(b, c);
        DataMap selectedEdges = Maps.createHashedDataMap();
        selectedEdges.setBool(ab, true);
        DataMap selectedNodes = Maps.createHashedDataMap();
        selectedNodes.setBool(c, true);
        NodeMap marked = Maps.createNodeMap();
        marked.setBool(a, true);
        // The three filters share the same maps: ab is a selected edge, c is a selected node and a
        // is marked. Scope 2 rejects ab, whose source a is the marked node, and also rejects bc.
        // Scope 4 and the partition filter with scope 0 accept only bc, the edge that touches c.
        SelectedEdgeFilter bySelection = new SelectedEdgeFilter(null, (byte) 2, selectedEdges, selectedNodes, marked);
        SelectedEdgeFilter byNodes = new SelectedEdgeFilter(null, (byte) 4, selectedEdges, selectedNodes, marked);
        PartitionFilter all = new PartitionFilter(null, (byte) 0, selectedEdges, selectedNodes, marked);
        assertFalse("source is a group border", bySelection.getBool(ab));
        assertFalse(bySelection.getBool(bc));
        assertFalse(byNodes.getBool(ab));
        assertTrue(byNodes.getBool(bc));
        assertFalse(all.getBool(ab));
        assertTrue(all.getBool(bc));
    }

    @Test
    public void edgesAtANodeOrderByCategoryWeightAndTheirOtherEnd() {
        LayoutGraph graph = new DefaultLayoutGraph();
        Element2 v = graph.createNode(), p = graph.createNode(), q = graph.createNode(), r = graph.createNode();
        Edge vp = graph.createEdge(v, p), vq = graph.createEdge(v, q), rv = graph.createEdge(r, v);
        app.graph.EdgeMap data = Maps.createEdgeMap();
        // Entries are vp (1, 2.0), vq (0, 1.0) and rv (1, 5.0). vq, with the lower first value,
        // sorts first, and of the two with first value 1, rv with 5.0 comes before vp with 2.0.
        data.set(vp, new EdgeData(1, 2.0));
        data.set(vq, new EdgeData(0, 1.0));
        data.set(rv, new EdgeData(1, 5.0));
        List<Edge> edges = new ArrayList<>(Arrays.asList(vp, vq, rv));
        edges.sort(new EdgeComparator(null, data));
        assertEquals(Arrays.asList(vq, rv, vp), edges);

        DataMap values = Maps.createHashedDataMap();
        // The far ends carry values q -1, r 2 and p 3, so ordering by the value at the end
        // opposite v gives vq, rv, vp.
        values.set(p, new ValueHolder(new NodeValue(3)));
        values.set(q, new ValueHolder(new NodeValue(-1)));
        values.set(r, new ValueHolder(new NodeValue(2)));
        edges.sort(new NodeValueComparator(v, values));
        assertEquals(Arrays.asList(vq, rv, vp), edges);

        // p is at x 50 and q at x -40, and r gets a patch built from 100 and 140. The expected vq,
        // vp, rv follows these values in ascending order: -40, 50, 100.
        graph.getBounds(p).setLocation(50, 0);
        graph.getBounds(q).setLocation(-40, 0);
        PatchRouter patchRouter = new PatchRouter(graph, p, q);
        PatchRouter.getPatches(patchRouter).put(r, new Patch(100, 140, true));
        edges.sort(new VertexPatchComparator(patchRouter, v, p, new Patch(0, 0, true)));
        assertEquals(Arrays.asList(vq, vp, rv), edges);
    }

    @Test
    public void equalKeysKeepTheirInsertionOrder() {
        // The tree matches values with equals on remove. The three entries with key 2 keep the
        // order b1, b2, b3 between a and c, and removing a value that is not stored under key 2
        // returns null and leaves the tree as it was.
        PriorityTree tree = new PriorityTree(new PackageNode(), (wanted, stored) -> wanted.equals(stored));
        tree.insert(2, "b1");
        tree.insert(1, "a");
        tree.insert(2, "b2");
        tree.insert(3, "c");
        tree.insert(2, "b3");
        assertEquals(Arrays.asList("a", "b1", "b2", "b3", "c"), new ArrayList(tree.values()));
        assertEquals("b2", tree.remove(2, "b2"));
        assertNull(tree.remove(2, "zz"));
        assertEquals(Arrays.asList("a", "b1", "b3", "c"), new ArrayList(tree.values()));
    }
}
