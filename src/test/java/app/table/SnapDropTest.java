/*
 * Covers dropping a realizer onto a view and snapping a dragged box to lines derived from nearby
 * nodes. It also covers the bounds of snap results and line guides, a grid snapper that snaps only
 * x, and a PlacementPlanner that splits a graph into two containers along its edges.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.util.Collections;

import org.junit.Test;

import app.geom.Point2D2;
import app.graph.Element2;
import app.graph.Graph;

public class SnapDropTest {
    private final EditSession graph = new EditSession();
    private final EditorView view = new EditorView(graph);

    private Element2 node(double x, double y, double w, double h) {
        Element2 n = graph.createNode();
        graph.getRealizer(n).setFrame(x, y, w, h);
        return n;
    }

    @Test
    public void droppedRealizerBecomesNode() {
        NodeRealizer dragged = new NodeRealizer();
        dragged.setSize(30, 20);
        // The 30x20 copy is centred on the drop point (50, 40), which puts its corner at 50 - 15 =
        // 35 and 40 - 10 = 30.
        assertTrue(new DropSupport().dropNode(view, dragged, 50, 40));
        NodeRealizer created = graph.getRealizer(graph.firstNode());
        assertEquals(1, graph.nodeCount());
        assertNotSame(dragged, created);
        assertEquals(35, created.getX(), 0);
        assertEquals(30, created.getY(), 0);
    }

    @Test
    public void aDropSupportForAViewPutsItsToolInUse() {
        assertTrue(new DropSupport(view).getTool().isActive());
    }

    @Test
    public void dragSnapsOntoEqualGapLine() {
        // The nodes span y 0 to 20 and 40 to 60, a gap of 20, so repeating that gap below the
        // second node gives a line at y 80.
        node(0, 0, 100, 20);
        node(0, 40, 100, 20);
        SnapLineCollector snapper = DropSupport.getSnapper(new DropSupport());
        snapper.setView(view);
        // The grab point (50, 110) is 10 below the box's top at 100, so a snapped top at 80 means
        // a snapped point at 90.
        snapper.begin(new Point2D2(50, 110), Collections.EMPTY_LIST, Collections.EMPTY_LIST, Collections.EMPTY_SET,
            new Rectangle(0, 100, 100, 20));
        // The box's top 3 units above y 80, which repeats the gap of 20 below the second node.
        assertEquals(new Point2D2(50, 90), snapper.snap(new Point2D2(50, 87)));
        // A found line leaves a drawable of nonzero width.
        assertTrue(snapper.getDrawable().getBounds().width > 0);
        // No line within 10 units of the box's sides or centre.
        assertEquals(new Point2D2(50, 70), snapper.snap(new Point2D2(50, 70)));
    }

    @Test
    public void snapGuidesFollowTheDrag() {
        MoveContext drag = new MoveContext(Point2D2.ORIGIN, null, null);
        SnapLineSupport span = new SnapLineSupport(Point2D2.ORIGIN, new GridSnapper(new Point2D2(30, 5), 10),
            new GridSnapper(new Point2D2(10, 5), 10));
        SnapLine line = new CenterSnapLine((byte) 0, (byte) 16, new Point2D2(0, 5), 0, 50, null, 0.1);
        // Both snap helpers are checked only by the bounds of what they return for the same drag
        // point.
        assertEquals(new Rectangle(12, 9, 24, 4),
            new FixedLineSnap(span, 1, null, false, 5, null, line).snap(drag, new Point2D2(4, 6)).getBounds());
        OffsetSupport offset = new OffsetSupport(Point2D2.ORIGIN, new GridSnapper(Point2D2.ORIGIN, 10),
            new GridSnapper(new Point2D2(10, 20), true, false, 10, 10));
        assertEquals(new Rectangle(-1, 1, 16, 30),
            new OffsetSnap(offset, 1, null, false, 0, null).snap(drag, new Point2D2(4, 6)).getBounds());
    }

    @Test
    public void gridSnapperHoldsTheFlaggedAxis() {
        // Only x snapping is flagged on.
        GridSnapper cell = new GridSnapper(new Point2D2(10, 20), true, false, 5, 5);
        assertTrue(cell.isSnapX());
        assertFalse(cell.isSnapY());
        assertEquals(new Point2D2(10, 28), cell.snapPoint(7, 8));
    }

    @Test
    public void lineGuideRepaintsPastBothEnds() {
        // The expected bounds reach from 30 to 370, 70 past each end of the line from x 100 to x
        // 300.
        LinePainter painter = new LinePainter(() -> new Point2D2(100, 50), new Point2D2(300, 0));
        Rectangle bounds = painter.getBounds();
        assertEquals(30, bounds.x);
        assertEquals(370, bounds.x + bounds.width);
    }

    @Test
    public void placementStopsAtFirstConflict() {
        Graph g = new Graph();
        Element2 a = g.createNode();
        Element2 b = g.createNode();
        Element2 c = g.createNode();
        g.createEdge(a, b);
        g.createEdge(b, c);
        // On the path a-b-c, placing a alternates the containers, which are numbered 0 and 1: a
        // and c share one and b takes the other.
        PlacementPlanner path = new PlacementPlanner(g);
        assertTrue(path.place(a));
        assertEquals(path.containerOf(a), path.containerOf(c));
        assertEquals(1 - path.containerOf(a), path.containerOf(b));
        // Adding c→a closes an odd cycle, so the two containers cannot be alternated, place
        // reports false, and one conflict is recorded.
        g.createEdge(c, a);
        PlacementPlanner triangle = new PlacementPlanner(g);
        assertFalse(triangle.place(a));
        assertEquals(1, triangle.conflicts.size());
    }
}
