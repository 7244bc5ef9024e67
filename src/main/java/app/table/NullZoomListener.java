package app.table;

import app.ui.ScrollListener;

/**
 * A scroll/zoom listener that does nothing.
 */
class NullZoomListener implements ScrollListener {
    /**
     * A null implementation.
     */
    public void onScroll(double shift) {
    }

    /**
     * A null implementation.
     */
    public void onZoom(double cursor) {
    }

}
