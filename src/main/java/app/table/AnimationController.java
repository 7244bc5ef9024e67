package app.table;

/** The wheel zoom that owns the size animation of its popup. */
interface AnimationController {
    /** Forgets the popup, so the next wheel step makes a new one. */
    static void setWheelPopup(AnimationController controller, SizeAnimation popup) {
        // The controller must be a WheelZoomListener, or the cast throws.
        WheelZoomListener.setWheelPopup((WheelZoomListener) controller, popup);
    }
}
