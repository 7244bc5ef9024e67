package app.table;

import app.geom.Point2D2;

/**
 * A point in a diagram whose coordinates follow given offsets depending on
 * its flags: bit 1 enables the x offset, bit 2 the y offset.
 */
public abstract class Anchor {

    /**
     * The point of the anchor.
     */
    final Point2D2 point;

    /**
     * The flags of this anchor point.
     */
    final byte flags;

    /**
     * Creates an anchor from the specified point.
     */
    protected Anchor(Point2D2 point, byte flags) {
        this.point = point;
        this.flags = flags;
    }

    /**
     * Returns the point of the anchor.
     */
    public final Point2D2 getPoint() {
        return point;
    }

    /**
     * Returns true if both flag bits are set.
     */
    public final boolean isFullyFlagged() {
        // Example: flags 3 gives true, flags 1 or 2 gives false.
        return (flags & 3) == 3;
    }

    /**
     * Returns true if flag bit 2 is clear.
     */
    public final boolean isXFlagged() {
        return (flags & 2) == 0;
    }

    /**
     * Returns true if flag bit 1 is clear.
     */
    public final boolean isYFlagged() {
        return (flags & 1) == 0;
    }

    /**
     * Returns a new point with both offsets applied.
     */
    final Point2D2 pointAt(double dx, double dy) {
        // Example: point (5, 5) with flags 1 and pointAt(2, 3) gives (7, 5).
        return new Point2D2(offsetX(dx), offsetY(dy));
    }

    /**
     * Returns the x coordinate, moved by dx if flag bit 1 is set.
     *
     * @param dx
     */
    final double offsetX(double dx) {
        // Only bit 1 decides the x offset; bit 2 is ignored here.
        if ((flags & 1) == 0)
            return point.x;
        else
            return point.x + dx;
    }

    final double offsetY(double dy) {
        if ((flags & 2) == 0)
            return point.y;
        else
            return point.y + dy;
    }

    /**
     * Moves this anchor to the specified point.
     */
    public abstract void moveTo(double x, double y);

}
