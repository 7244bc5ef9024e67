package app.table;

import java.awt.Graphics2D;

/** Another name of {@link DrawingUtil}. */
class Markers extends DrawingUtil {
    static void paint(Graphics2D g, double x, double y) {
        // Draws the marker at (x, y) through DrawingUtil.drawMarker.
        drawMarker(g, x, y);
    }
}
