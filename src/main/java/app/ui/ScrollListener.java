package app.ui;

/** Hears that a view scrolled or zoomed. */
public interface ScrollListener {
    /**
     * Each call reports one change: a scroll here, a zoom below.
     */
    void onScroll(double shift);

    void onZoom(double zoom);
}
