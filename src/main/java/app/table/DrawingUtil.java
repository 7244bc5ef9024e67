package app.table;

import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;

/** Draws the small cross that marks a guide's anchor point. */
class DrawingUtil {
    /**
     * Only static use; no instance is needed.
     */
    protected DrawingUtil() {
    }

    /** Draws a cross of 5 units on each side of (x, y). */
    static void drawMarker(Graphics2D g, double x, double y) {
        // The caller's stroke is put back afterwards, so painting after the marker is unchanged.
        Stroke old = g.getStroke();
        g.setStroke(StrokeConstants.MARKER);
        // Two diagonals from (x - 5, y - 5) to (x + 5, y + 5) and across.
        g.draw(new Line2D.Double(x - 5, y - 5, x + 5, y + 5));
        g.draw(new Line2D.Double(x - 5, y + 5, x + 5, y - 5));
        g.setStroke(old);
    }
}
