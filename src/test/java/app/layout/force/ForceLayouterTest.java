package app.layout.force;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.graph.Element2;
import app.layout.DefaultLayoutGraph;
import app.layout.LayoutGraph;

public class ForceLayouterTest {
    static Element2 node(LayoutGraph graph, double x, double y) {
        Element2 n = graph.createNode();
        graph.getBounds(n).setLocation(x, y);
        return n;
    }

    static double distance(LayoutGraph graph, Element2 a, Element2 b) {
        return graph.getCenter(a).distanceTo(graph.getCenter(b));
    }

    @Test
    public void connectedNodesEndNearerThanUnconnectedOnesAndApart() {
        LayoutGraph graph = new DefaultLayoutGraph();
        Element2[] n = new Element2[6];
        for (int i = 0; i < n.length; i++) {
            n[i] = graph.createNode();
        }
        int[][] edges = {{0, 1}, {1, 2}, {2, 0}, {2, 3}, {3, 4}};
        for (int[] e : edges) {
            graph.createEdge(n[e[0]], n[e[1]]);
        }
        new ForceLayouter().doLayout(graph);

        double longestEdge = 0, nearestOther = Double.MAX_VALUE;
        for (int i = 0; i < n.length; i++) {
            for (int j = i + 1; j < n.length; j++) {
                double d = distance(graph, n[i], n[j]);
                assertTrue(i + "-" + j + " overlap: " + d, d > 30);
                if (isEdge(edges, i, j)) {
                    longestEdge = Math.max(longestEdge, d);
                } else {
                    nearestOther = Math.min(nearestOther, d);
                }
            }
        }
        assertTrue(longestEdge + " < " + nearestOther, longestEdge < nearestOther);
    }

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
        LayoutState state = ForceLayouter.stateOf(layouter);
        assertEquals(1, state.getIteration());
        assertTrue(layouter.getStopCriterion().shouldStop(state));
        assertEquals(1.0, layouter.getStopCriterion().evaluate(state), 0);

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
        grip.getGripSettings().setMode(layout.LayoutSettings.COMPONENTS_IN_ROWS);
        grip.doLayout(graph);
        assertEquals(grip.getPreferredEdgeLength() + 30 * Math.sqrt(2), distance(graph, a, b), 10);
        assertEquals(distance(graph, a, b), distance(graph, c, d), 1e-6);
        for (Element2 n : new Element2[] {a, b}) {
            for (Element2 m : new Element2[] {c, d}) {
                assertTrue(graph.getX(n) + 30 < graph.getX(m) || graph.getY(n) + 30 < graph.getY(m) || graph.getX(m) + 30 < graph.getX(n));
            }
        }
    }
}
