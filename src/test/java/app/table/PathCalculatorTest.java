/*
 * Checks that a DelegatingPathCalculator that wraps a PathCalculator reports 1 for a curved edge
 * with one bend. It also checks that the path starts on the source node's border and that the
 * inner path contains a quadratic curve.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

import org.junit.Test;

import app.graph.Element2;

public class PathCalculatorTest {
    @Test
    public void theChainDelegatesAndSmoothsTheInnerPathOfACurvedEdge() {
        EditSession graph = new EditSession();
        Element2 s = graph.createNode(), t = graph.createNode();
        graph.getRealizer(s).setFrame(0, 0, 20, 20);
        graph.getRealizer(t).setFrame(100, 0, 20, 20);
        EdgeRealizer edge = graph.getRealizer(graph.createEdge(s, t));
        edge.addBend(60, 50);
        edge.setCurved(true);
        GeneralPath path = new GeneralPath();
        Point2D start = new Point2D.Double(), end = new Point2D.Double();
        // s covers x 0 to 20 and t covers x 100 to 120, with the bend at (60, 50) between them.
        // The path is expected to start at (20, 18), on s's right side.
        byte result = new DelegatingPathCalculator(new PathCalculator()).calculatePath(edge, edge.bends(), path, start, end);
        assertEquals(1, result);
        assertEquals(20, start.getX(), 0.01);
        assertEquals(18, start.getY(), 0.01);
        boolean curved = false;
        // The path counts as smoothed if any of its segments is a SEG_QUADTO.
        for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next()) {
            curved |= it.currentSegment(new double[6]) == PathIterator.SEG_QUADTO;
        }
        assertTrue(curved);
    }
}
