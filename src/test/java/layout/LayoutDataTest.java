/*
 * Checks two pieces of layout data. A copied PolyLinePath keeps its own points when the original
 * changes. ForwardingGraphAdapter copies nodes and edges, with their geometry, into the
 * LayoutGraphCopy it wraps, and createGraph makes a separate empty graph.
 */
package layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

import app.geom.Point2D2;
import app.graph.Edge;
import app.graph.Element2;
import app.layout.DefaultLayoutGraph;
import app.layout.LayoutGraph;

public class LayoutDataTest {
    @Test
    public void aCopiedPathKeepsItsPointsWhenTheOriginalChanges() {
        PolyLinePath original = new PolyLinePath();
        original.addPoint(1, 1);
        original.addPoint(2, 3);
        original.setSourcePoint(new Point2D2(4, 0));
        // The copy must not share storage: after the original's first bend moves to (9, 9) and the
        // original is cleared, the copy still has both bends, (1, 1) first, and source point (4,
        // 0).
        PolyLinePath copy = new PolyLinePath(original);
        original.setPoint(0, 9, 9);
        original.clear();
        assertEquals(2, copy.size());
        assertEquals(new Point2D2(1, 1), copy.getPoint(0));
        assertEquals(new Point2D2(4, 0), copy.getSourcePoint());
        // The target point was never set, so the copy holds the origin there.
        assertEquals(Point2D2.ORIGIN, copy.getTargetPoint());
    }

    @Test
    public void theAdapterCopiesNodesAndEdgesIntoItsOwner() {
        LayoutGraph graph = new DefaultLayoutGraph();
        Element2 a = graph.createNode();
        Element2 b = graph.createNode();
        graph.getBounds(a).setSize(40, 20);
        graph.getBounds(b).setLocation(100, 50);
        Edge edge = graph.createEdge(a, b);
        graph.getEdgeLayout(edge).addPoint(20, 60);

        LayoutGraphCopy copy = new LayoutGraphCopy(new CopySource());
        ForwardingGraphAdapter adapter = new ForwardingGraphAdapter(copy);
        // Copying a and b before the edge lets the edge copy map its ends onto a2 and b2.
        Element2 a2 = adapter.copyNode(null, a);
        Element2 b2 = adapter.copyNode(null, b);
        Edge edge2 = adapter.copyEdge(null, null, null, edge);

        // The copies bring over a's width of 40, b's x of 100 and the bend at (20, 60).
        assertEquals(2, copy.nodeCount());
        assertEquals(40, copy.getWidth(a2), 0);
        assertEquals(100, copy.getX(b2), 0);
        assertEquals(a2, edge2.source());
        assertEquals(b2, edge2.target());
        assertEquals(new Point2D2(20, 60), copy.getEdgeLayout(edge2).getPoint(0));
        // createGraph returns a new graph with no nodes, not the copy being filled.
        LayoutGraph fresh = (LayoutGraph) adapter.createGraph();
        assertNotSame(copy, fresh);
        assertEquals(0, fresh.nodeCount());
    }
}
