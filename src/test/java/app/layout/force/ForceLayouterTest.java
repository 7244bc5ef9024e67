/*
 * Tests the end results of the force-directed layouters. Connected nodes must end closer than
 * unconnected ones without overlapping, and the stop criterion must end a run that starts settled.
 * GripLayouter must keep components apart, and ring graphs that start on one spot must unfold
 * without crossings. The static helpers node, group and distance are also imported by the other
 * force tests, so changing them changes those tests too.
 */
package app.layout.force;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Line2D;

import org.junit.Test;

import app.balloon.SpringEmbedderModule;
import app.graph.DataMap;
import app.graph.Element2;
import app.graph.NodeCursor;
import app.layout.DefaultLayoutGraph;
import app.layout.LayoutGraph;
import app.layout.grouping.GroupingKeys;
import app.table.EditSession;
import graph.util.Maps;

public class ForceLayouterTest {
    /**
     * Creates a node at the given location and leaves its size at the graph's default.
     */
    static Element2 node(LayoutGraph graph, double x, double y) {
        Element2 n = graph.createNode();
        graph.getBounds(n).setLocation(x, y);
        return n;
    }

    /**
     * Groups the graph: each pair names a group and one of its members, and every node is its own
     * id. Returns the map of the group nodes.
     */
    static DataMap group(LayoutGraph graph, Element2... groupAndMember) {
        DataMap groups = Maps.createHashedDataMap(), ids = Maps.createHashedDataMap(), parents = Maps.createHashedDataMap();
        // Ids are assigned only to nodes already in the graph, so call this after creating every
        // node; a node made later has no id.
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            ids.set(nc.node(), nc.node());
        }
        for (int i = 0; i < groupAndMember.length; i += 2) {
            // A group named in several pairs is simply marked again, while a member named twice
            // keeps its last parent.
            groups.setBool(groupAndMember[i], true);
            parents.set(groupAndMember[i + 1], groupAndMember[i]);
        }
        graph.addDataProvider(GroupingKeys.GROUP_KEY, groups);
        graph.addDataProvider(GroupingKeys.NODE_ID_KEY, ids);
        graph.addDataProvider(GroupingKeys.PARENT_ID_KEY, parents);
        return groups;
    }

    static double distance(LayoutGraph graph, Element2 a, Element2 b) {
        // Measures centre to centre, so the result does not depend on where each box's location
        // corner lies.
        return graph.getCenter(a).distanceTo(graph.getCenter(b));
    }

    @Test
    public void connectedNodesEndNearerThanUnconnectedOnesAndApart() {
        LayoutGraph graph = new DefaultLayoutGraph();
        Element2[] n = new Element2[6];
        for (int i = 0; i < n.length; i++) {
            n[i] = graph.createNode();
        }
        // A triangle 0-1-2 with a tail 2-3-4; node 5 has no edge at all.
        int[][] edges = {{0, 1}, {1, 2}, {2, 0}, {2, 3}, {3, 4}};
        for (int[] e : edges) {
            graph.createEdge(n[e[0]], n[e[1]]);
        }
        new ForceLayouter().doLayout(graph);

        double longestEdge = 0, nearestOther = Double.MAX_VALUE;
        for (int i = 0; i < n.length; i++) {
            for (int j = i + 1; j < n.length; j++) {
                double d = distance(graph, n[i], n[j]);
                // Every pair, joined or not, must end more than 30 apart centre to centre.
                assertTrue(i + "-" + j + " overlap: " + d, d > 30);
                if (isEdge(edges, i, j)) {
                    longestEdge = Math.max(longestEdge, d);
                } else {
                    nearestOther = Math.min(nearestOther, d);
                }
            }
        }
        // The longest edge, triangle included, must be shorter than the closest pair not joined by
        // an edge.
        assertTrue(longestEdge + " < " + nearestOther, longestEdge < nearestOther);
    }

    /**
     * Checks both directions because the pairs are undirected.
     */
    private static boolean isEdge(int[][] edges, int i, int j) {
        for (int[] e : edges) {
            if (e[0] == i && e[1] == j || e[0] == j && e[1] == i) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void monitorStopsASettledRun() {
        LayoutGraph graph = new DefaultLayoutGraph();
        // Rest length between centres: edge length 60 plus the two node radii of 15 * sqrt(2).
        Element2 a = node(graph, 0, 0), b = node(graph, 60 + 30 * Math.sqrt(2), 0);
        graph.createEdge(a, b);
        ForceLayouter layouter = new ForceLayouter();
        layouter.addFeature(new SimpleLayoutFeature());
        layouter.doLayout(graph);
        // stateOf exposes the state left by this layouter's latest run.
        LayoutState state = ForceLayouter.stateOf(layouter);
        // Starting at rest length, the pair needs a single iteration, and the criterion both says
        // stop and evaluates to 1.0.
        assertEquals(1, state.getIteration());
        assertTrue(layouter.getStopCriterion().shouldStop(state));
        assertEquals(1.0, layouter.getStopCriterion().evaluate(state), 0);

        // The same layouter is reused with b now only 20 from a, so the run takes more than five
        // iterations and still ends within 1 of the rest length.
        graph.getBounds(b).setLocation(20, 0);
        layouter.doLayout(graph);
        assertTrue(ForceLayouter.stateOf(layouter).getIteration() > 5);
        assertEquals(60 + 30 * Math.sqrt(2), distance(graph, a, b), 1.0);
    }

    @Test
    public void gripLayouterPlacesComponentsApart() {
        LayoutGraph graph = new DefaultLayoutGraph();
        Element2 a = graph.createNode(), b = graph.createNode(), c = graph.createNode(), d = graph.createNode();
        graph.createEdge(a, b);
        graph.createEdge(c, d);
        GripLayouter grip = new GripLayouter();
        // Lays components out in rows. The check below accepts either component lying left of the
        // other, or the first lying above the second.
        grip.getGripSettings().setMode(layout.LayoutSettings.COMPONENTS_IN_ROWS);
        grip.doLayout(graph);
        assertEquals(grip.getPreferredEdgeLength() + 30 * Math.sqrt(2), distance(graph, a, b), 10);
        // Both components are a single edge, so they must get the same length.
        assertEquals(distance(graph, a, b), distance(graph, c, d), 1e-6);
        for (Element2 n : new Element2[] {a, b}) {
            for (Element2 m : new Element2[] {c, d}) {
                assertTrue(graph.getX(n) + 30 < graph.getX(m) || graph.getY(n) + 30 < graph.getY(m) || graph.getX(m) + 30 < graph.getX(n));
            }
        }
    }

    /**
     * An 8-cycle 0 to 7 plus the chord 0-4, which splits it into two 5-cycles.
     */
    private static final int[][] RING = {{0, 1}, {1, 2}, {2, 3}, {3, 4}, {4, 5}, {5, 6}, {6, 7}, {7, 0}, {0, 4}};

    /** A ring of 8 nodes with a chord, all nodes on one spot. */
    private static Element2[] ring(LayoutGraph graph) {
        Element2[] n = new Element2[8];
        for (int i = 0; i < n.length; i++) {
            // All nodes start at the origin, so the layout itself must break the symmetry.
            n[i] = node(graph, 0, 0);
        }
        for (int i = 0; i < RING.length; i++) {
            graph.createEdge(n[RING[i][0]], n[RING[i][1]]);
        }
        return n;
    }

    /** Every edge of the ring within 15% of the rest length between centres, no two edges crossing. */
    private static void assertUntangled(LayoutGraph graph, Element2[] n, double rest) {
        for (int i = 0; i < RING.length; i++) {
            Element2 a = n[RING[i][0]], b = n[RING[i][1]];
            assertEquals(rest, distance(graph, a, b), rest * 0.15);
            // With j < i, each pair of edges is visited once. Edges sharing a node meet there
            // anyway, so only disjoint edges are tested for intersection.
            for (int j = 0; j < i; j++) {
                Element2 c = n[RING[j][0]], d = n[RING[j][1]];
                if (a != c && a != d && b != c && b != d) {
                    assertFalse(i + " crosses " + j, Line2D.linesIntersect(graph.getCenterX(a), graph.getCenterY(a), graph.getCenterX(b), graph.getCenterY(b),
                            graph.getCenterX(c), graph.getCenterY(c), graph.getCenterX(d), graph.getCenterY(d)));
                }
            }
        }
    }

    @Test
    public void aRingOnOneSpotUnfoldsAtTheDefaultAndAtALowStrength() {
        for (int k = 0; k < 2; k++) {
            LayoutGraph graph = new DefaultLayoutGraph();
            Element2[] n = ring(graph);
            ForceLayouter layouter = new ForceLayouter();
            if (k == 1) {
                // The second pass lowers the strength to 0.5 before the same checks.
                layouter.getSettings().setStrength(0.5);
            }
            layouter.doLayout(graph);
            // The expected rest length is the layouter's upper bound plus the two node radii, as
            // in monitorStopsASettledRun.
            assertUntangled(graph, n, layouter.getUpperBound() + 30 * Math.sqrt(2));
        }
    }

    @Test
    public void gripUnfoldsARingOnOneSpotAloneAndInTheSpringModule() {
        LayoutGraph graph = new DefaultLayoutGraph();
        Element2[] n = ring(graph);
        GripLayouter grip = new GripLayouter();
        grip.doLayout(graph);
        assertUntangled(graph, n, grip.getPreferredEdgeLength() + 30 * Math.sqrt(2));

        EditSession session = new EditSession();
        // The same ring, built in an EditSession and laid out by the spring embedder module, must
        // meet the rest length of the grip layouter above.
        n = ring(session);
        new SpringEmbedderModule().start(session, null);
        assertUntangled(session, n, grip.getPreferredEdgeLength() + 30 * Math.sqrt(2));
    }
}
