/*
 * Stores a reference to the most recent mouse or motion event of any kind in lastEvent,
 * overwriting the previous one. It does nothing else with the events.
 */
package app.table;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputListener;

final class MouseEventRecorder implements MouseInputListener {
    MouseEvent lastEvent;

    /**
     * Private, so instances can only be created by code inside this class.
     */
    private MouseEventRecorder() {
    }

    public void mouseClicked(MouseEvent e) {
        lastEvent = e;
    }

    public void mouseEntered(MouseEvent e) {
        lastEvent = e;
    }

    public void mouseExited(MouseEvent e) {
        lastEvent = e;
    }

    public void mousePressed(MouseEvent e) {
        lastEvent = e;
    }

    public void mouseReleased(MouseEvent e) {
        lastEvent = e;
    }

    public void mouseDragged(MouseEvent e) {
        lastEvent = e;
    }

    public void mouseMoved(MouseEvent e) {
        lastEvent = e;
    }
}
