package app.table;

import java.awt.geom.Point2D;

import app.geom.Point2D2;

/**
 * A constraint on a drag: it may block a drag or move its end point. The resistance says how
 * strongly it holds; the painter, if any, shows it.
 */
public abstract class DragHandler {
    /**
     * How strongly this constraint holds against others; fixed when it is made.
     */
    protected final double resistance;
    /**
     * Null when the constraint shows nothing.
     */
    protected final Painter painter;

    protected DragHandler(double resistance) {
        this(resistance, null);
    }

    protected DragHandler(double resistance, Painter painter) {
        this.resistance = resistance;
        this.painter = painter;
    }

    /** Moves the drag end as the constraint wants; returns bits 1 (x) and 2 (y) of what it changed. */
    public abstract byte adjust(Point2D2 dragStart, Point2D.Double dragEnd, byte resistance);

    /** Whether the constraint forbids the drag from start to end. */
    public abstract boolean blocks(Point2D2 dragStart, Point2D2 dragEnd, byte resistance);
}
