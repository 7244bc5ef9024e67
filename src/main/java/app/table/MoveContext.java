package app.table;

import app.geom.Point2D2;

/**
 * A drag: the point it started from, and a source and a target point that follow the drag delta
 * (each as a {@link GridSnapper}, which may hold an axis fixed).
 */
class MoveContext {
    /**
     * The start point stays fixed for the whole drag; only the snappers follow the delta.
     */
    private final Point2D2 origin;
    private final GridSnapper source;
    private final GridSnapper target;

    MoveContext(Point2D2 origin, GridSnapper source, GridSnapper target) {
        this.origin = origin;
        this.source = source;
        this.target = target;
    }

    Point2D2 getOrigin() {
        return origin;
    }

    static GridSnapper getSource(MoveContext context) {
        return context.source;
    }

    static GridSnapper getTarget(MoveContext context) {
        return context.target;
    }
}
