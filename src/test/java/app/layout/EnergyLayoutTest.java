/*
 * Checks that preparing an EnergyLayout rebuilds the auxiliary pair graph from the node boxes of
 * the layout graph. Each pair of overlapping boxes becomes one edge, and its length factor is
 * written to the edge map. The node weights and the maximum factor are derived from those pairs.
 */
package app.layout;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.graph.Edge;
import app.graph.EdgeMap;
import app.graph.Element2;
import app.graph.Graph;
import app.graph.NodeMap;
import graph.util.Maps;

public class EnergyLayoutTest {
    @Test
    public void overlappingBoxesBecomeEdgesWithLengthFactors() {
        LayoutGraph graph = new DefaultLayoutGraph();
        Element2[] nodes = {graph.createNode(), graph.createNode(), graph.createNode()};
        graph.getBounds(nodes[0]).setLocation(0, 0);
        graph.getBounds(nodes[1]).setLocation(20, 0);
        // Node 2 starts 140 units right of node 1's box, so it overlaps neither of the other
        // nodes.
        graph.getBounds(nodes[2]).setLocation(200, 0);
        for (Element2 n : nodes) {
            graph.getBounds(n).setSize(40, 40);
        }
        Graph pairs = new Graph();
        Element2[] aux = {pairs.createNode(), pairs.createNode(), pairs.createNode()};
        // This edge joins two nodes that do not overlap, yet after prepare the only edge left runs
        // from 0 to 1.
        pairs.createEdge(aux[0], aux[2]);
        NodeMap weights = Maps.createNodeMap();
        EdgeMap lengths = Maps.createEdgeMap();
        EnergyLayout energy = new EnergyLayout(new OrganicLayout(graph, nodes), pairs, aux, weights, lengths);
        energy.prepare();

        // Side by side at distance 20, the boxes of width 40 touch at twice the distance.
        assertEquals(1, pairs.edgeCount());
        Edge e = pairs.edges().edge();
        assertEquals(aux[0], e.source());
        assertEquals(aux[1], e.target());
        assertEquals(2.0, lengths.getDouble(e), 1e-12);
        assertEquals(2.0, weights.getDouble(aux[1]), 1e-12);
        // Node 2 overlaps nothing and is given a weight of exactly 1.0.
        assertEquals(1.0, weights.getDouble(aux[2]), 0);
        assertEquals(2.0, energy.getMaxDelta(), 1e-12);

        // The centres are now 30 apart on each axis, and the boxes meet when either offset reaches
        // 40, so the factor is 40 / 30.
        graph.getBounds(nodes[1]).setLocation(30, 30);
        // A new EnergyLayout is built over the same pair graph and maps, so the moved box is read
        // afresh.
        energy = new EnergyLayout(new OrganicLayout(graph, nodes), pairs, aux, weights, lengths);
        energy.prepare();
        // Diagonal at 30, 30: the line between the centres leaves the combined box at 40, 40.
        assertEquals(4.0 / 3, lengths.getDouble(pairs.edges().edge()), 1e-12);
    }
}
