package app.table;

/** The shared observers of the horizontal and the vertical range of a view. */
class RangeObservers {
    /**
     * These are two separate instances, so the horizontal and vertical zoom are kept apart.
     */
    static final CombinedObserver HORIZONTAL = new Axis();
    static final CombinedObserver VERTICAL = new Axis();

    /** Keeps the zoom of its axis. */
    static final class Axis implements CombinedObserver {
        /**
         * The zoom is 1 until setZoom is called.
         */
        double zoom = 1;

        public void setZoom(double zoom) {
            this.zoom = zoom;
        }
    }
}
