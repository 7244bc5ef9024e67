package app.table;

import app.geom.Point2D2;

/** The move context an {@link OffsetSnap} measures its guide in: from the source to the target point. */
class OffsetSupport extends MoveContext {
    OffsetSupport(Point2D2 origin, GridSnapper source, GridSnapper target) {
        // All three values are passed to MoveContext unchanged.
        super(origin, source, target);
    }
}
