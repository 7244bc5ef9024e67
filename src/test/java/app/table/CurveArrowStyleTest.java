/*
 * Tests CurveArrowStyle as a label model on a straight edge between two nodes. It checks where a
 * label is placed for a given ratio and which candidates the style offers along the edge. It also
 * checks that the view draws the label, and hits it, in the box the model gives.
 */
package app.table;

import static org.junit.Assert.*;

import org.junit.Test;

import app.geom.Extent;
import app.geom.Outline;
import app.geom.Point2D2;
import app.graph.Edge;
import app.graph.Element2;
import app.graph.CellList;
import layout.LabelCandidate;

public class CurveArrowStyleTest {

    /**
     * The midpoint of opposite corners 0 and 2 is the outline's centre, whether or not the box is
     * turned.
     */
    private static Point2D2 centre(Outline box) {
        Point2D2[] c = Outline.corners(box);
        return new Point2D2((c[0].x + c[2].x) / 2, (c[0].y + c[2].y) / 2);
    }

    /** A label at ratio 0.5 sits on the middle of the visible edge, turned along it; candidates run along the edge. */
    @Test
    public void labelOnTheEdgeAndItsCandidates() {
        EditSession g = new EditSession();
        Element2 a = g.createNode();
        Element2 b = g.createNode();
        // The nodes are centred at (15, 15) and (15, 215), leaving a visible edge from y 30 to y
        // 200 along x 15. Ratio 0.5 therefore lands at 30 + 170 / 2 = 115.
        g.getRealizer(a).setFrame(0, 0, 30, 30);
        g.getRealizer(b).setFrame(0, 200, 30, 30);
        Edge e = g.createEdge(a, b);
        EdgeRealizer el = g.getRealizer(e);
        CurveArrowStyle style = new CurveArrowStyle();
        EdgeLabel label = new EdgeLabel("x");
        el.addLabel(label);
        label.setModel(style, new SegmentPosition(0.5, -1));

        Outline box = style.getLabelPlacement(new Extent(40, 10), el.getEdgeLayout(), el.getSource(), el.getTarget(), label.getModelParameter());
        assertEquals(15, centre(box).x, 1e-9);
        assertEquals(115, centre(box).y, 1e-9);
        // For this downward edge the style reports π/2 for the label.
        assertEquals(Math.PI / 2, style.getEdgeLength(label), 1e-9);

        // the visible edge is 170 long: 4 slots of 40, so start, 3 inner and end candidates
        CellList candidates = style.getLabelCandidates(new layout.EdgeLabel(box, style, null), el.getEdgeLayout(), el.getSource(), el.getTarget());
        assertEquals(5, candidates.size());
        // Candidate centres step by 170 / 4 = 42.5 from y 30, giving 30, 72.5, 115, 157.5 and 200.
        double y = 30;
        for (Object o : candidates) {
            Point2D2 p = centre(((LabelCandidate) o).getBox());
            assertEquals(15, p.x, 1e-9);
            assertEquals(y, p.y, 1e-9);
            y += 42.5;
        }

        // ratio 0 on a path whose first two points coincide
        el.addBend(15, 30);
        // Ratio 0 still yields the centre (15, 30), the same start the first candidate had.
        label.setModel(style, new SegmentPosition(0, -1));
        box = style.getLabelPlacement(new Extent(40, 10), el.getEdgeLayout(), el.getSource(), el.getTarget(), label.getModelParameter());
        assertEquals(15, centre(box).x, 1e-9);
        assertEquals(30, centre(box).y, 1e-9);
    }

    /** The view draws a label in the box its model gives, and a click there hits it. */
    @Test
    public void aLabelIsDrawnAndHitWhereItsModelPlacesIt() {
        EditSession g = new EditSession();
        Element2 a = g.createNode();
        Element2 b = g.createNode();
        g.getRealizer(a).setFrame(0, 0, 40, 40);
        g.getRealizer(b).setFrame(300, 0, 40, 40);
        EdgeRealizer el = g.getRealizer(g.createEdge(a, b));
        EdgeLabel label = new EdgeLabel("label");
        el.addLabel(label);
        CurveArrowStyle style = new CurveArrowStyle();
        label.setModel(style, new SegmentPosition(0.25, -1));
        app.geom.Rect2D box = style.getLabelPlacement(new Extent(label.getWidth(), label.getHeight()), el.getEdgeLayout(), el.getSource(),
                el.getTarget(), label.getModelParameter()).getBounds();

        // A hit test at the box centre must return the label first.
        assertSame(label, new ItemCollection(g, box.getX() + box.getWidth() / 2, box.getY() + box.getHeight() / 2, true).first());
        // A new ARGB image starts fully transparent, so every non-zero pixel was drawn by
        // drawLabels and must fall inside the box, with a pixel of slack at its edges. More than
        // 20 such pixels show that something was drawn.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(400, 60, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        el.drawLabels(image.createGraphics());
        int inside = 0;
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 60; y++) {
                if (image.getRGB(x, y) != 0) {
                    assertTrue("drawn at " + x + "," + y, x >= box.getX() - 1 && x <= box.getX() + box.getWidth() && y >= box.getY() - 1 && y <= box.getY() + box.getHeight());
                    inside++;
                }
            }
        }
        assertTrue(inside > 20);
    }
}
