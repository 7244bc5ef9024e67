package app.table;

import java.util.List;

import app.geom.Point2D2;

/** A drag that snaps to grids: the grids, and the point the drag started from. */
class DragController {
    private final List cells;
    private final Point2D2 origin;

    /**
     * The list is kept as given, not copied.
     */
    DragController(Point2D2 origin, List cells) {
        this.origin = origin;
        this.cells = cells;
    }

    /** The grids, as {@link GridSnapper}s. */
    static List cells(DragController controller) {
        return controller.cells;
    }

    static Point2D2 origin(DragController controller) {
        return controller.origin;
    }
}
