/*
 * Checks the actions that work on one edge realizer inside a Session: two actions restoring state
 * captured at construction, colour fading and restoring, and a toggle that passes its fixed value
 * on.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.graph.Edge;

public class RealizerActionTest {
    private final EditSession graph = new EditSession();
    private final Edge edge = graph.createEdge(graph.createNode(), graph.createNode());
    private final EdgeRealizer realizer = graph.getRealizer(edge);
    private final Session session = new Session(graph);

    @Test
    public void savedStateComesBackWithTheSelectionOfItsTime() {
        realizer.addBend(10, 20);
        // Both actions capture the realizer at this point: one bend at (10, 20) and not selected.
        // The changes made after this are what they must undo.
        ApplyFlagAction flag = new ApplyFlagAction(session, realizer);
        ApplyTransformAction transform = new ApplyTransformAction(session, realizer);
        realizer.clearBends();
        realizer.addBend(50, 60);
        realizer.setSelected(true);

        // The transform action restores the old bend but keeps the selection made after capture.
        transform.apply();
        assertEquals(1, realizer.bendCount());
        assertEquals(10, realizer.getBend(0).getX(), 0);
        assertTrue(realizer.isSelected());
        realizer.addBend(70, 80);
        // The flag action brings back the captured unselected state. It also drops the bend added
        // at (70, 80), leaving one bend.
        flag.apply();
        assertEquals(1, realizer.bendCount());
        assertFalse(realizer.isSelected());
    }

    @Test
    public void fadingClearsTheAlphaAndRestoringBringsTheColourBack() {
        realizer.setColor(new Color(10, 20, 30));
        ColorFadeAction fade = new ColorFadeAction(session, realizer);
        // Fading keeps the red, green and blue values of (10, 20, 30) and only sets alpha to 0.
        fade.fadeOut();
        assertEquals(new Color(10, 20, 30, 0), realizer.getColor());
        fade.restoreColor();
        assertEquals(new Color(10, 20, 30), realizer.getColor());
    }

    @Test
    public void toggleDisablesAndEnablesToItsValue() {
        List<Boolean> calls = new ArrayList<>();
        // Both disable and enable hand the toggle's value, false, to the consumer, so two false
        // entries are recorded.
        ToggleAction toggle = new ToggleAction(calls::add, false);
        toggle.disable();
        toggle.enable();
        assertEquals(List.of(false, false), calls);
    }
}
