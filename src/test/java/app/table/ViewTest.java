/*
 * Paints EditorView instances into off-screen images and probes single pixels to check drawing,
 * zoom and scrolling. It also exercises edge hit testing, resize handles, drawables and image
 * export. The helper node builds a 40 by 30 node, render sizes, lays out and paints a view's
 * canvas, and dark counts a pixel as a line when all three channels are below 100. In the painting
 * tests the view point is the origin, so a pixel equals a world point times the zoom.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JScrollBar;

import org.junit.Test;

import app.balloon.BalloonLayouter;
import app.balloon.ModuleExecutor;
import app.balloon.ModuleNode;

import app.graph.Edge;
import app.graph.Element2;
import hierarchy.tree.EdgeRouter;

public class ViewTest {
    private final EditSession graph = new EditSession();

    private Element2 node(double x, double y, Color fill) {
        Element2 n = graph.createNode();
        graph.getRealizer(n).setFrame(x, y, 40, 30);
        graph.getRealizer(n).setFillColor(fill);
        return n;
    }

    /**
     * The view is sized and laid out before painting so the canvas has its final bounds; only the
     * canvas component is painted, into a w by h RGB image.
     */
    private static BufferedImage render(GraphView view, int w, int h) {
        view.setSize(w, h);
        view.doLayout();
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        view.getCanvasComponent().paint(g);
        g.dispose();
        return image;
    }

    /**
     * With a threshold of 100 per channel, black and dark-grey strokes count as dark, while the
     * red, green and white fills used here do not.
     */
    private static boolean dark(BufferedImage image, int x, int y) {
        Color c = new Color(image.getRGB(x, y));
        return c.getRed() < 100 && c.getGreen() < 100 && c.getBlue() < 100;
    }

    @Test
    public void aViewShowsNodesAndAnEdgeWithABendAndAnArrow() {
        // a covers (20, 20)-(60, 50) and b covers (220, 120)-(260, 150). The bend (240, 35) is
        // level with a's centre and straight above b's centre, so the edge runs right along y = 35
        // and then down along x = 240.
        Element2 a = node(20, 20, Color.red);
        Element2 b = node(220, 120, Color.green);
        Edge edge = graph.createEdge(a, b);
        graph.getRealizer(edge).addBend(240, 35);
        graph.getRealizer(edge).setTargetArrow(LineStyle.STANDARD);
        EditorView view = new EditorView(graph);
        view.setZoom(1);
        view.setViewPoint(0, 0);
        BufferedImage image = render(view, 300, 200);

        // At zoom 1 and view point (0, 0) pixels equal world points: (40, 35) is a's centre and
        // (230, 140) lies inside b.
        assertEquals(Color.red.getRGB(), image.getRGB(40, 35));
        assertEquals(Color.green.getRGB(), image.getRGB(230, 140));
        assertTrue("the line to the bend", dark(image, 150, 35));
        assertTrue("the line from the bend down", dark(image, 240, 80));
        // The arrow tip meets b's top at y = 120, so pixels just above it, on the line and
        // slightly to its left, are dark; (150, 90) lies in the empty corner between the two legs.
        assertTrue("the arrow head above the target", dark(image, 240, 117) && dark(image, 238, 114));
        assertFalse(dark(image, 150, 90));

        view.setZoom(2);
        view.setViewPoint(0, 0);
        image = render(view, 300, 200);
        // At zoom 2, a's centre (40, 35) is drawn at (80, 70).
        assertEquals("twice as far from the corner", Color.red.getRGB(), image.getRGB(80, 70));
    }

    @Test
    public void anEdgeIsHitOnItsPathAndMissedBesideIt() {
        // With the bend at (100, 100), the path goes from a's centre (20, 15) down to the bend and
        // back up to b's centre (220, 15).
        Element2 a = node(0, 0, Color.white);
        Element2 b = node(200, 0, Color.white);
        Edge edge = graph.createEdge(a, b);
        EdgeRealizer line = graph.getRealizer(edge);
        line.addBend(100, 100);
        ArcHitTester tester = new ArcHitTester();
        // The first leg has y = 15 + 85 * (60 - 20) / 80 = 57.5 at x = 60, so (60, 58) is within a
        // pixel; the second leg has y = 100 - 85 * 50 / 120 ≈ 64.6 at x = 150, which is close to
        // (150, 65).
        assertTrue(tester.isHit(line, line.bends(), line.getPath(), 60, 58));
        assertTrue(tester.isHit(line, line.bends(), line.getPath(), 150, 65));
        // (100, 60) lies 40 above the bend and away from both legs, and (20, 15) is a's centre,
        // inside the node's box.
        assertFalse(tester.isHit(line, line.bends(), line.getPath(), 100, 60));
        assertFalse("at the end point", tester.isHit(line, line.bends(), line.getPath(), 20, 15));

        Edge loop = graph.createEdge(a, a);
        EdgeRealizer ring = graph.getRealizer(loop);
        // A self-loop on a through (20, -40), above a's top edge. hitIndex is positive for a point
        // just beyond the bend and 0 both inside a and in the hole the loop encloses.
        ring.addBend(20, -40);
        assertTrue(tester.hitIndex(ring, ring.bends(), ring.getPath(), 20, -44) > 0);
        assertEquals("inside the node", 0, tester.hitIndex(ring, ring.bends(), ring.getPath(), 20, 10));
        assertEquals("inside the ring", 0, tester.hitIndex(ring, ring.bends(), ring.getPath(), 20, -12));
    }

    @Test
    public void theWheelZoomsAroundThePointerWithinLimitsAndScrolls() {
        EditorView view = new EditorView(graph);
        node(0, 0, Color.white);
        view.setSize(400, 300);
        view.doLayout();
        view.setZoom(1);
        view.setViewPoint(0, 0);
        WheelZoomListener zoom = new WheelZoomListener();
        // A maximum of 1.5 shows the step factor 1.25: one step in from 1 gives 1.25, the next
        // step (1.5625) is clamped to 1.5, and one step out gives 1.5 / 1.25 = 1.2.
        zoom.setMaxZoom(1.5);
        zoom.attach(view);
        ZoomPane pane = view.getCanvasComponent();
        // World x under pane pixel 100 is taken before zooming and compared afterwards.
        double worldX = pane.toWorldX(100);
        // With Ctrl held, a rotation of -1 zooms in and +1 zooms out. The first event goes through
        // every wheel listener that attach put on the pane; later events go straight to zoom.
        MouseWheelEvent in = new MouseWheelEvent(pane, MouseWheelEvent.MOUSE_WHEEL, 0, InputEvent.CTRL_DOWN_MASK | InputEvent.CTRL_MASK,
            100, 80, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1);
        for (java.awt.event.MouseWheelListener l : pane.getMouseWheelListeners()) {
            l.mouseWheelMoved(in);
        }
        assertEquals(1.25, view.getZoom(), 1e-9);
        assertEquals("the point under the pointer stays", worldX, pane.toWorldX(100), 1e-6);
        zoom.mouseWheelMoved(in);
        assertEquals("held at the limit", 1.5, view.getZoom(), 1e-9);
        MouseWheelEvent out = new MouseWheelEvent(pane, MouseWheelEvent.MOUSE_WHEEL, 0, InputEvent.CTRL_MASK,
            100, 80, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1);
        zoom.mouseWheelMoved(out);
        assertEquals(1.2, view.getZoom(), 1e-9);

        // Without Ctrl, three units of rotation scroll the view down, so the world y at the top
        // pixel becomes positive and equals the pane's view point y.
        new WheelScrollListener().mouseWheelMoved(new MouseWheelEvent(pane, MouseWheelEvent.MOUSE_WHEEL, 0, 0,
            100, 80, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 3));
        assertEquals(pane.getViewPoint().getY(), view.toWorldY(0), 1e-9);
        assertTrue(view.toWorldY(0) > 0);
    }

    @Test
    public void zoomingInDoublesTheZoom() {
        EditorView view = new EditorView(graph);
        view.setZoom(0.75);
        // The action is expected to double the current zoom, so 0.75 becomes 1.5.
        new ZoomInAction(view, "in").actionPerformed(new ActionEvent(view, 0, "in"));
        assertEquals(1.5, view.getZoom(), 1e-9);
    }

    @Test
    public void resizeHandlesAreDrawnAndHit() {
        final StringBuilder drawn = new StringBuilder();
        // The bit mask 1 | 16 | 128 enables three handles. The overridden draw records each handle
        // number and position, and the hit test accepts points within 3 units on both axes.
        SelectionHandles handles = new SelectionHandles(1 | 16 | 128) {
            protected void drawHandle(byte handle, double x, double y, Graphics2D g) {
                drawn.append(handle).append('@').append((int) x).append(',').append((int) y).append(' ');
            }

            protected boolean hitHandle(byte handle, double hx, double hy, double x, double y) {
                return Math.abs(hx - x) <= 3 && Math.abs(hy - y) <= 3;
            }
        };
        NodeRealizer box = new NodeRealizer();
        box.setFrame(10, 20, 100, 50);
        BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
        handles.paintHandles(box, image.createGraphics());
        // The box spans x 10..110 and y 20..70. Handle 0 is drawn 6 out from the top-left corner
        // at (4, 14), handle 7 at the middle of the right side at (116, 45), and handle 5 6 out
        // from the bottom-right corner at (116, 76).
        assertEquals("0@4,14 7@116,45 5@116,76 ", drawn.toString());
        // (115, 44) is within 3 of handle 7's point and (117, 76) within 3 of handle 5's point; at
        // (60, 14) no enabled handle sits, and handleAt answers 8.
        assertEquals(7, handles.handleAt(box, 115, 44));
        assertEquals(5, handles.zoneAt(box, 117, 76));
        assertEquals("no handle there", 8, handles.handleAt(box, 60, 14));
    }

    @Test
    public void drawablesArePaintedInTheirBoundsAndRenderedToImages() {
        ShapeGroup group = new ShapeGroup();
        ShapeLayer layer = new ShapeLayer();
        group.add(new RectanglePainter(layer, new Rectangle2D.Double(10, 10, 20, 20)));
        group.add(new RectanglePainter(layer, new Rectangle2D.Double(50, 40, 10, 10)));
        // The bounds are the union of both rectangles, x 10..60 and y 10..50, grown by one on each
        // side, which gives (9, 9, 52, 42).
        assertEquals(new Rectangle(9, 9, 52, 42), group.getBounds());

        EditorView view = new EditorView(graph);
        view.setViewPoint(0, 0);
        view.addDrawable(group);
        BufferedImage image = render(view, 100, 100);
        // (11, 10) is on the first rectangle's top border; (40, 20) lies in the gap between the
        // rectangles and stays white.
        assertTrue(image.getRGB(11, 10) != Color.white.getRGB());
        assertEquals(Color.white.getRGB(), image.getRGB(40, 20));

        Rectangle bounds = group.getBounds();
        // The image covers the group's bounds, so pixel (2, 1) is world (11, 10) on the first
        // border and pixel (30, 20) is world (39, 29) in the transparent gap.
        BufferedImage rendered = ImageUtil.paintWithHints(ImageUtil.toPainter(group), bounds, view);
        assertEquals(bounds.width, rendered.getWidth());
        assertTrue("the first rectangle's border", new Color(rendered.getRGB(2, 1), true).getAlpha() > 0);
        assertEquals("nothing between them", 0, new Color(rendered.getRGB(30, 20), true).getAlpha());

        // The anonymous Canvas only records the text antialiasing hint it is painted with, so the
        // assert shows paintWithHints carries the view's antialiasing setting into the graphics.
        final Object[] textHint = new Object[1];
        view.setAntialiased(true);
        ImageUtil.paintWithHints(new Canvas() {
            public void paint(Graphics2D g) {
                textHint[0] = g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
            }

            public void drawTo(Graphics2D g) {
            }

            public Rectangle getBounds() {
                return null;
            }
        }, bounds, view);
        assertEquals(RenderingHints.VALUE_TEXT_ANTIALIAS_ON, textHint[0]);
    }

    @Test
    public void anOpenedFolderIsPaintedBeneathItsNodesAndTheirEdge() {
        // The constructor registers a router for graph, and getRouter then looks that router up
        // from the graph.
        new EdgeRouter(graph);
        EdgeRouter router = EdgeRouter.getRouter(graph);
        Element2 folder = router.createFolderNode(graph);
        graph.getRealizer(folder).setFrame(0, 0, 200, 150);
        GraphContext inner = (GraphContext) router.getInnerGraph(folder);
        Element2 d = inner.createNode();
        inner.getRealizer(d).setFrame(20, 20, 40, 30);
        inner.getRealizer(d).setFillColor(Color.red);
        Element2 e = inner.createNode();
        inner.getRealizer(e).setFrame(120, 20, 40, 30);
        inner.createEdge(d, e);
        EditorView view = new EditorView(graph);
        // Opening the folder shows d and e in the view; the folder is then filled green so the
        // asserts can show that d and the edge d-e are painted over it.
        new OpenGroupsAction(view).openGroups(view);
        graph.getRealizer(folder).setFillColor(Color.green);
        view.setZoom(1);
        view.setViewPoint(0, 0);
        BufferedImage image = render(view, 300, 200);

        assertEquals(Color.red.getRGB(), image.getRGB(40, 35));
        assertTrue("the edge d-e over the group", dark(image, 90, 35));
    }

    @Test
    public void afterALayoutModuleTheViewShowsTheGraphAndItsScrollBarsMoveIt() {
        Element2 a = node(0, 0, Color.white);
        graph.createEdge(a, node(10, 0, Color.white));
        graph.createEdge(a, node(0, 10, Color.white));
        graph.createEdge(a, node(10, 10, Color.white));
        EditorView view = new EditorView(graph);
        view.setSize(300, 200);
        // Runs the balloon layout through ModuleExecutor with the view, after which the whole
        // bounding box of the graph must be visible.
        new ModuleExecutor(graph, view).execute(new ModuleNode("Balloon", new BalloonLayouter()));
        assertTrue(view.getVisibleRect().contains(graph.getBoundingBox()));

        // After a fourfold zoom and a render, moving the bar by 40 pixels must move the view point
        // by 40 divided by the zoom in world units, give or take one pixel's worth.
        view.setZoom(view.getZoom() * 4);
        render(view, 300, 200);
        double x = view.getViewPoint2D().getX();
        JScrollBar bar = view.getHorizontalScrollBar();
        bar.setValue(bar.getValue() + 40);
        assertEquals("40 pixels on", x + 40 / view.getZoom(), view.getViewPoint2D().getX(), 1 / view.getZoom());
    }
}
