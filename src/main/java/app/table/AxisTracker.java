package app.table;

import app.zoom.Tracker;

/** Keeps the zoom that one axis of a view is scaled by. */
class AxisTracker implements Tracker {
    private final boolean horizontal;
    /**
     * Starts at 1 until setZoom is called.
     */
    private double zoom = 1;

    AxisTracker(boolean horizontal) {
        this.horizontal = horizontal;
    }

    boolean isHorizontal() {
        return horizontal;
    }

    public void setZoom(double zoom) {
        this.zoom = zoom;
    }

    double getZoom() {
        return zoom;
    }
}
