package app.table;

import javax.swing.Timer;

/**
 * Restarts a one-shot Swing timer whenever the mouse moves and remembers the last position.
 **/
class HoverTracker extends InputAdapter {

    /**
     * One-shot Swing timer restarted on every mouse move.
     **/
    private final Timer hoverTimer;

    /**
     * Position of the last mouse move.
     **/
    private app.geom.Point2D2 lastPoint;

    /**
     * Selection this tracker belongs to.
     **/
    private final GraphSelection owner;

    /**
     * Constructs a hover handler for the specified selection owner.
     */
    HoverTracker(GraphSelection owner) {
        this.owner = owner;
        // The delay comes from owner.getLimit(), in milliseconds.
        hoverTimer = new Timer(owner.getLimit(), new HoverAction(this));
        // Fires once when the mouse has stayed still for the delay; every move restarts the
        // countdown.
        hoverTimer.setRepeats(false);
    }

    /**
     * Stores the mouse position and restarts the timer.
     */
    public void mouseMoved(double mx, double my) {
        super.mouseMoved(mx, my);
        // A new point is stored on each move, replacing the previous one.
        lastPoint = new app.geom.Point2D2(mx, my);
        hoverTimer.restart();
    }

    static app.geom.Point2D2 getLastPoint(HoverTracker tracker) {
        return tracker.lastPoint;
    }

    static GraphSelection getOwner(HoverTracker tracker) {
        return tracker.owner;
    }

    static app.geom.Point2D2 setLastPoint(HoverTracker tracker, app.geom.Point2D2 point) {
        tracker.lastPoint = point;
        return point;
    }
}
