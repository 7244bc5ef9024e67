package app.table;

import java.awt.geom.Rectangle2D;

/** Makes the overlay that shows a snap line over the given extent. */
interface SnapLinePainter {
    /**
     * SnapLineCollector passes a zero-height extent along the snapped line.
     */
    Painter createOverlay(Rectangle2D.Double extent);
}
