package app.table;

import app.geom.Point2D2;

/** Something that turns or scales about a pivot point. */
interface PivotEditor {
    /**
     * The point that turning and scaling keep fixed.
     */
    Point2D2 getPivot();
}
