package app.table;

/** The wheel zoom while an animation shows its popup. */
interface ModeHost {
    /** Keeps further popups back while one is active. */
    static void setActive(ModeHost host, boolean active) {
        // Throws ClassCastException if the host is not a WheelZoomListener.
        WheelZoomListener.setPopupSuppressed((WheelZoomListener) host, active);
    }
}
