/*
 * Tests the point finder that SelectionProvider hands out for an edge, and the membership check of
 * GraphFilter.
 */
package app.table;

import static org.junit.Assert.*;

import org.junit.Test;

import app.geom.Point2D2;
import app.graph.Edge;
import app.graph.Element2;
import app.layout.PointCalculator;

public class ConnectionPointTest {

    /** The finder that the selection provider hands out for an edge finds where it meets the source node. */
    @Test
    public void edgeMeetsTheSourceBorder() {
        EditSession g = new EditSession();
        Element2 a = g.createNode();
        Element2 b = g.createNode();
        Edge e = g.createEdge(a, b);
        NodeRealizer box = g.getRealizer(a);
        box.setFrame(0, 0, 40, 20);
        SelectionProvider provider = new SelectionProvider(g, true, false);
        // The provider gives nothing for a node and a PointCalculator for an edge.
        assertNull(provider.get(a));
        PointCalculator finder = (PointCalculator) provider.get(e);

        // On the 40 by 20 box at the origin, the results sit within 0.5 of x 20 for both signs of
        // the fourth argument, while a second argument of 5 gives null.
        Point2D2 walked = finder.calculate(box, 30, 0, -1, 0);
        assertEquals(20, walked.getX(), 0.5);
        assertEquals(0, walked.getY(), 0.5);
        Point2D2 fallback = finder.calculate(box, 30, 0, 1, 0);
        assertEquals(20, fallback.getX(), 0.5);
        assertNull(finder.calculate(box, 5, 0, 1, 0));
    }

    /** A graph filter lets through what belongs to its graph. */
    @Test
    public void graphFilterAcceptsOwnElements() {
        EditSession g = new EditSession();
        Element2 own = g.createNode();
        Element2 other = new EditSession().createNode();
        // Only elements of the filter's own session pass; a node from another session and a plain
        // string do not.
        GraphFilter filter = new GraphFilter(null, g);
        assertTrue(filter.accept(own));
        assertFalse(filter.accept(other));
        assertFalse(filter.accept("text"));
    }
}
