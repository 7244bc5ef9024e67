package app.table;

import app.geom.Point2D2;

/** The move context a {@link FixedLineSnap} spans its line in: from the start to the end axis. */
class SnapLineSupport extends MoveContext {
    SnapLineSupport(Point2D2 origin, GridSnapper start, GridSnapper end) {
        super(origin, start, end);
    }

    /**
     * The start axis is the context's source and the end axis its target.
     */
    static GridSnapper startAxis(SnapLineSupport support) {
        return getSource(support);
    }

    static GridSnapper endAxis(SnapLineSupport support) {
        return getTarget(support);
    }
}
