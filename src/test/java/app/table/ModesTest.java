/*
 * Tests ModeController's stack of input modes and how it follows a document's current view. It
 * also tests three modes: a magnifier that paints an enlarged lens, a router that passes presses
 * to floating components, and an auto-scroller driven by a Swing timer. Every test uses a 200 by
 * 200 EditorView at view point (0,0). Presses are sent straight to its canvas component and are
 * expected to reach the active mode at the same coordinates. Two tests use reflection to read
 * private fields so they can check state or drive the timer by hand.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.Timer;

import org.junit.Test;

import app.graph.Element2;

public class ModesTest {
    private final EditSession graph = new EditSession();

    private EditorView view() {
        EditorView view = new EditorView(graph);
        view.setSize(200, 200);
        view.setViewPoint(0, 0);
        return view;
    }

    private static void send(GraphView view, int id, int x, int y) {
        // Sends a left-button event with click count 1 and no popup trigger, so it reaches the
        // view's modes like a real press.
        view.getCanvasComponent().dispatchEvent(new MouseEvent(view.getCanvasComponent(), id, 0L,
            InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /** A mode that records the world points of the presses it gets. */
    static class Recorder extends InputAdapter {
        final List<String> presses = new ArrayList<>();

        public void mousePressedLeft(double x, double y) {
            // The world coordinates are cut to ints, so 10.7 would be recorded as "10". The
            // presses can then be compared as plain text.
            presses.add((int) x + "," + (int) y);
        }
    }

    @Test
    public void theModeStackMovesTheActiveModeOnTheCurrentView() {
        EditorView view = view();
        ModeController modes = new ModeController();
        modes.currentViewChanged(view);
        Recorder a = new Recorder();
        Recorder b = new Recorder();
        Recorder c = new Recorder();

        // Pushing b takes the view's input away from a without dropping it: after popMode, a gets
        // presses again.
        modes.pushMode(a);
        send(view, MouseEvent.MOUSE_PRESSED, 10, 20);
        modes.pushMode(b);
        send(view, MouseEvent.MOUSE_PRESSED, 30, 40);
        assertTrue(b.isActive() && b.isPushed() && !a.isActive());
        modes.popMode();
        send(view, MouseEvent.MOUSE_PRESSED, 50, 60);
        assertEquals("[10,20, 50,60]", a.presses.toString());
        assertEquals("[30,40]", b.presses.toString());

        // resetMode makes c the only mode and empties the stack, so the popMode below must throw
        // EmptyStackException.
        modes.resetMode(c);
        send(view, MouseEvent.MOUSE_PRESSED, 70, 80);
        assertEquals(c, modes.getMode());
        assertEquals("[70,80]", c.presses.toString());
        assertEquals(2, a.presses.size());
        try {
            modes.popMode();
            // Reached only if popMode returned without throwing.
            assertTrue("reset cleared the stack", false);
        } catch (EmptyStackException expected) {
        }
    }

    /** A document whose current view changes. */
    static class Doc implements Document {
        final List<ViewListener> listeners = new ArrayList<>();

        public ViewBase getCurrentView() {
            // Returns no view, so the controller gets views only through currentViewChanged or the
            // listener calls the test makes.
            return null;
        }

        public void addViewListener(ViewListener listener) {
            listeners.add(listener);
        }

        public void removeViewListener(ViewListener listener) {
            listeners.remove(listener);
        }
    }

    @Test
    public void aReplacedDocumentNoLongerMovesTheMode() {
        EditorView second = view();
        EditorView other = view();
        Doc old = new Doc();
        ModeController modes = new ModeController(old);
        Recorder mode = new Recorder();
        modes.resetMode(mode);
        // The controller is moved to a new document. It is then told directly that second is the
        // current view.
        modes.setDocument(new Doc());
        modes.currentViewChanged(second);
        // Fires the old document's listeners by hand over a copy of the list, so the list may
        // change during the calls. A controller still listening would move the mode to other.
        for (ViewListener listener : new ArrayList<>(old.listeners)) {
            listener.currentViewChanged(other);
        }
        send(second, MouseEvent.MOUSE_PRESSED, 10, 20);
        send(other, MouseEvent.MOUSE_PRESSED, 30, 40);
        // Only the press on second arrives. The press on other is ignored because the old
        // document's event did not move the mode.
        assertEquals("[10,20]", mode.presses.toString());
    }

    @Test
    public void theMagnifierPaintsTheNodeUnderThePointerEnlarged() throws Exception {
        Element2 n = graph.createNode();
        // The red node is 20 square, centred at (100,100) under the pointer, and spans 90 to 110
        // on each axis.
        graph.getRealizer(n).setFrame(90, 90, 20, 20);
        graph.getRealizer(n).setFillColor(Color.red);
        EditorView view = view();
        MagnifierTool tool = new MagnifierTool();
        tool.setMagnifierSize(50);
        view.addMode(tool);
        send(view, MouseEvent.MOUSE_MOVED, 100, 100);

        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        view.getCanvasComponent().paint(g);
        view.getCanvasComponent().paint(g);
        g.dispose();
        int red = Color.red.getRGB();
        // (83,100) lies 17 from the centre, outside the 10 half-width of the node. It is red only
        // if the lens doubles the node's half-width to 20.
        assertEquals("twice as large in the lens", red, image.getRGB(83, 100));
        assertEquals(red, image.getRGB(117, 117));
        // (100,165) lies 65 below the centre, beyond the lens of size 50, so it shows the white
        // background.
        assertEquals(Color.white.getRGB(), image.getRGB(100, 165));

        // leaving and coming back drops the old lens' view of the graph
        for (int i = 0; i < 2; i++) {
            send(view, MouseEvent.MOUSE_EXITED, 100, 100);
            send(view, MouseEvent.MOUSE_MOVED, 100, 100);
        }
        java.lang.reflect.Field views = GraphContext.class.getDeclaredField("views");
        views.setAccessible(true);
        // After two exit and return cycles, the graph is expected to list only the main view and
        // the current lens among its views.
        assertEquals("the view and one lens", 2, ((List) views.get(graph)).size());

        view.removeMode(tool);
        assertTrue(view.getDrawables().isEmpty());
        tool.setActive(false);
    }

    @Test
    public void theRouterHandsAPressToTheFloatingComponentThereAndOthersToItsSuccessor() {
        EditorView view = view();
        Recorder successor = new Recorder();
        MouseRouter router = new MouseRouter(successor);
        view.addMode(router);
        final List<String> got = new ArrayList<>();
        JPanel floating = new JPanel();
        floating.setSize(30, 30);
        floating.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                got.add(e.getX() + "," + e.getY());
                e.consume();
            }
        });
        // The panel is placed with its origin at (50,50) in the view, so the press at (60,65)
        // reaches it at local (10,15).
        router.addFloatingComponent(floating, AffineTransform.getTranslateInstance(50, 50));

        send(view, MouseEvent.MOUSE_PRESSED, 60, 65);
        send(view, MouseEvent.MOUSE_RELEASED, 60, 65);
        // (150,150) lies outside the 30x30 panel at (50,50), so the router passes this press to
        // the successor.
        send(view, MouseEvent.MOUSE_PRESSED, 150, 150);
        assertEquals("[10,15]", got.toString());
        assertEquals("[150,150]", successor.presses.toString());

        router.removeFloatingComponent(floating);
        // Once the panel is removed, a press on its old area goes to the successor as well.
        send(view, MouseEvent.MOUSE_PRESSED, 60, 65);
        assertEquals(1, got.size());
        assertEquals(2, successor.presses.size());
    }

    @Test
    public void aDragPastTheBorderInsetScrollsTheView() throws Exception {
        EditorView view = view();
        AutoScrollHandler scroller = new AutoScrollHandler();
        view.addMode(scroller);
        view.doLayout();
        // A drag 10 pixels inside the canvas's right edge is expected to start the auto-scroll
        // timer.
        send(view, MouseEvent.MOUSE_DRAGGED, view.getCanvasComponent().getWidth() - 10, 100);
        Field field = AutoScrollHandler.class.getDeclaredField("autoScrollTimer");
        field.setAccessible(true);
        Timer timer = (Timer) field.get(scroller);
        assertTrue(timer.isRunning());
        // The timer is stopped so the test can fire one scroll step by hand and read an exact
        // result.
        timer.stop();

        timer.getActionListeners()[0].actionPerformed(new ActionEvent(timer, 0, null));
        assertEquals("10 from the canvas border, 10 past the inset, moves a third of it", 10 / 3.0, view.toWorldX(0), 1e-9);
        // The drag was only near the right edge, so the vertical scroll stays at 0.
        assertEquals(0, view.toWorldY(0), 1e-9);
        scroller.dispose();
        // dispose must leave the timer stopped.
        assertFalse(timer.isRunning());
    }
}
