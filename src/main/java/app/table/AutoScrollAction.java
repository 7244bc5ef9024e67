/*
 * Scrolls a view by a fixed delta on each action event. When a mouse event has been recorded, it
 * also redispatches a copy of that event to the view's canvas, so drag handling keeps running
 * while the view moves. The owner's view is read on every call, and a null view makes the call do
 * nothing.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

final class AutoScrollAction implements ActionListener {
    /**
     * Last mouse event to replay; while it is null the view still scrolls but nothing is
     * dispatched.
     */
    MouseEvent lastEvent;
    int deltaX;
    int deltaY;
    private final AutoScrollHandler owner;

    AutoScrollAction(AutoScrollHandler owner) {
        this.owner = owner;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent e) {
        if (this.owner.view != null) {
            Point2D base = this.owner.view.getViewPoint();
            double currentZoom = this.owner.view.getZoom();
            // The delta is divided by three times the zoom, e.g. deltaX 30 at zoom 2 moves the
            // view point by 5 units.
            double deltaX = base.getX() + (this.deltaX / (currentZoom * 3.0d));
            double deltaY = base.getY() + (this.deltaY / (currentZoom * 3.0d));
            this.owner.view.setViewPoint(deltaX, deltaY);
            this.owner.view.updateView();
            if (this.lastEvent != null) {
                MouseEvent event = null;
                // A LinkageError from the constructor that takes a button argument sets the shared
                // flag, so this call and every later one build the event without the button and
                // with a zero timestamp.
                if (!AutoScrollHandler.isScrollActive()) {
                    try {
                        event = new MouseEvent(this.owner.view.getCanvasComponent(), 506, e.getWhen(), this.lastEvent.getModifiers(), this.lastEvent.getX(), this.lastEvent.getY(), this.lastEvent.getClickCount(), this.lastEvent.isPopupTrigger(), this.lastEvent.getButton());
                    } catch (LinkageError e2) {
                        AutoScrollHandler.setScrollActive(true);
                    }
                }
                if (AutoScrollHandler.isScrollActive()) {
                    event = new MouseEvent(this.owner.view.getCanvasComponent(), 506, 0L, this.lastEvent.getModifiers(), this.lastEvent.getX(), this.lastEvent.getY(), this.lastEvent.getClickCount(), this.lastEvent.isPopupTrigger());
                }
                this.owner.view.getCanvasComponent().dispatchEvent(event);
            }
        }
    }
}
