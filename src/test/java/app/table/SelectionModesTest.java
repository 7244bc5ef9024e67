/*
 * Drives SelectionTool, TooltipHandler and ClickSelector on an EditorView over the scene graph
 * from HitTestTest. Some steps call the modes' methods directly and others dispatch MouseEvents to
 * the canvas component. It checks box selection, Shift-adding and the dragging variant that acts
 * only on the kinds already selected. It also checks clicking, tooltip text for nodes and ports,
 * and a click selector that blocks a thread until a node is clicked.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;

import app.graph.Element2;

public class SelectionModesTest {
    final HitTestTest scene = new HitTestTest();
    final EditSession graph = scene.graph;
    final EditorView view = new EditorView(graph);

    /**
     * Builds a left-button event on the canvas with a click count of 1 and the given modifier
     * mask.
     */
    MouseEvent event(int id, int x, int y, int modifiers) {
        return new MouseEvent(view.getCanvasComponent(), id, 0, modifiers, x, y, 1, false, MouseEvent.BUTTON1);
    }

    @Test
    public void aBoxSelectsWhatItHoldsAndWithoutXorDeselectsTheRest() {
        SelectionTool tool = new SelectionTool();
        view.addMode(tool);
        graph.setSelected(scene.b, true);
        scene.bend.setSelected(true);

        // The box from (10, 10) to (70, 55) holds a, so a becomes selected while the earlier
        // selection of b and the bend is cleared.
        tool.mousePressedLeft(10, 10);
        tool.mouseDraggedLeft(70, 55);
        tool.mouseReleasedLeft(70, 55);
        assertTrue(graph.isSelected(scene.a));
        assertFalse(graph.isSelected(scene.b));
        assertFalse(scene.bend.isSelected());

        // with Shift the box over the bend adds it and keeps the node
        view.getCanvasComponent().dispatchEvent(event(MouseEvent.MOUSE_PRESSED, 130, 70, InputEvent.BUTTON1_DOWN_MASK));
        view.getCanvasComponent().dispatchEvent(event(MouseEvent.MOUSE_DRAGGED, 150, 90, InputEvent.BUTTON1_DOWN_MASK));
        view.getCanvasComponent().dispatchEvent(event(MouseEvent.MOUSE_RELEASED, 150, 90, InputEvent.SHIFT_DOWN_MASK));
        assertTrue(scene.bend.isSelected());
        assertTrue(graph.isSelected(scene.a));

        // dragging: the box works on the kinds that are selected, here nodes, then node labels
        tool.setDragging(true);
        graph.clearSelection();
        graph.setSelected(scene.b, true);
        // The same 60x45 area at (10, 10) is used twice: with a node selected it selects node a
        // and clears b, and with labelA selected it selects the label instead of a.
        tool.selectionBoxAction(new java.awt.Rectangle(10, 10, 60, 45), false);
        assertTrue(graph.isSelected(scene.a));
        assertFalse(graph.isSelected(scene.b));
        assertFalse(graph.isSelected(scene.edge));
        graph.clearSelection();
        scene.labelA.setSelected(true);
        tool.selectionBoxAction(new java.awt.Rectangle(10, 10, 60, 45), false);
        assertTrue(scene.labelA.isSelected());
        assertFalse(graph.isSelected(scene.a));
    }

    @Test
    public void aClickAtZoomOneSelectsTheNodeUnderIt() {
        view.addMode(new SelectionTool());
        // Pressing and releasing at the same point (40, 35) over a selects a.
        view.getCanvasComponent().dispatchEvent(event(MouseEvent.MOUSE_PRESSED, 40, 35, InputEvent.BUTTON1_DOWN_MASK));
        view.getCanvasComponent().dispatchEvent(event(MouseEvent.MOUSE_RELEASED, 40, 35, 0));
        assertTrue(graph.isSelected(scene.a));
    }

    @Test
    public void theTooltipShowsTheTextOfTheFirstItemOfAnEnabledKind() {
        TooltipHandler tips = new TooltipHandler();
        view.addMode(tips);
        view.getCanvasComponent().dispatchEvent(event(MouseEvent.MOUSE_MOVED, 40, 35, 0));
        assertEquals("A", view.getToolTipText());
        assertEquals("the canvas, which gets the mouse, holds the tip", "A", view.getCanvasComponent().getToolTipText());
        // (140, 80) yields E's text, and (300, 300) hits nothing, so the tip becomes null.
        tips.mouseMoved(140, 80);
        assertEquals("E", view.getToolTipText());
        tips.mouseMoved(300, 300);
        assertNull(view.getToolTipText());

        // port tips come from the labels on a node port
        NodeLabel portLabel = new NodeLabel("P");
        // The label's ItemLookup model ties it to the scene's port. With node tips off and port
        // tips on, (40, 20) shows P.
        portLabel.setModel(new ItemLookup(scene.port));
        graph.getRealizer(scene.a).addLabel(portLabel);
        tips.setNodeTipsEnabled(false);
        tips.setPortTipsEnabled(true);
        tips.mouseMoved(40, 20);
        assertEquals("P", view.getToolTipText());
    }

    @Test(timeout = 5000)
    public void theClickSelectorReturnsTheClickedNode() throws Exception {
        ClickSelector selector = new ClickSelector();
        view.addMode(selector);
        Element2[] clicked = new Element2[1];
        // The waiter thread blocks in waitForClickedNode. Polling until it is WAITING makes sure
        // the clicks arrive after it has started to wait, and the 5000 ms timeout ends the test if
        // it never returns.
        Thread waiter = new Thread(() -> clicked[0] = selector.waitForClickedNode());
        waiter.start();
        while (waiter.getState() != Thread.State.WAITING) {
            Thread.sleep(5);
        }
        // A click at (300, 300) hits no node, so the 100 ms join times out with the thread still
        // alive.
        selector.mousePressed(event(MouseEvent.MOUSE_PRESSED, 300, 300, InputEvent.BUTTON1_DOWN_MASK));
        selector.mouseReleased(event(MouseEvent.MOUSE_RELEASED, 300, 300, 0));
        waiter.join(100);
        assertTrue("a click on no node goes on waiting", waiter.isAlive());

        selector.mousePressed(event(MouseEvent.MOUSE_PRESSED, 40, 35, InputEvent.BUTTON1_DOWN_MASK));
        // The release is one pixel to the right of the press, which still counts as a click on a.
        selector.mouseReleased(event(MouseEvent.MOUSE_RELEASED, 41, 35, 0));
        waiter.join();
        assertSame(scene.a, clicked[0]);
    }
}
