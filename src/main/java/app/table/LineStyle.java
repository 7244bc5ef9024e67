package app.table;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/** How a line ends: without a mark, or with a filled arrow head. */
public class LineStyle {
    public static final LineStyle NONE = new LineStyle(false);
    public static final LineStyle STANDARD = new LineStyle(true);

    private final boolean head;

    private LineStyle(boolean head) {
        this.head = head;
    }

    /** Draws the head with its tip at (x, y), pointing along the angle, in radians. */
    public void drawArrow(Graphics2D g, double x, double y, double length, double angle) {
        if (!head) {
            return;
        }
        // Each side of the head is π/7 (about 25.7°) off the shaft. For a tip at (10, 0), angle 0
        // and length 10, the base corners are about (0.99, ±4.34).
        double spread = Math.PI / 7;
        GeneralPath arrow = new GeneralPath();
        // Coordinates are narrowed to float for GeneralPath.
        arrow.moveTo((float) x, (float) y);
        arrow.lineTo((float) (x - length * Math.cos(angle - spread)), (float) (y - length * Math.sin(angle - spread)));
        arrow.lineTo((float) (x - length * Math.cos(angle + spread)), (float) (y - length * Math.sin(angle + spread)));
        arrow.closePath();
        g.fill(arrow);
    }
}
