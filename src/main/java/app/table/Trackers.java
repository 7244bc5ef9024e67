package app.table;

import app.zoom.Tracker;

/** The shared zoom tracker. */
class Trackers {
    /**
     * Created once with the class and shared by every user.
     */
    static final Tracker DEFAULT = new AxisTracker(false);
}
