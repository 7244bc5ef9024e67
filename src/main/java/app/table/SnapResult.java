package app.table;

import app.geom.Point2D2;

/**
 * A way a drag may snap: its weight, the overlay shown while it holds, whether it is exact, the
 * coordinate it snaps to and the item it snaps to. {@link #snap} gives the overlay for a drag.
 */
abstract class SnapResult {
    private final double weight;
    private final Painter overlay;
    private final boolean exact;
    private final double coordinate;
    private final Object target;

    /**
     * All five fields are final, so a result never changes after construction; subclasses differ
     * only in snap.
     */
    SnapResult(double weight, Painter overlay, boolean exact, double coordinate, Object target) {
        this.weight = weight;
        this.overlay = overlay;
        this.exact = exact;
        this.coordinate = coordinate;
        this.target = target;
    }

    /** The overlay that shows this snap for the drag from the context's origin to the point. */
    public abstract Painter snap(MoveContext context, Point2D2 point);
}
