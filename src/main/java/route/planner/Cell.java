/*
 * Holds an axis-aligned rectangle of the routing grid by its two corner coordinates, and returns
 * them singly or as a box of origin and size.
 */
package route.planner;

import app.geom.Rect2D;

/** A rectangle of the routing grid. */
class Cell {
    private final double minX;
    private final double minY;
    private final double maxX;
    private final double maxY;

    /**
     * Stores the corners as given without ordering them, unlike Interval, so callers pass the min
     * values first.
     */
    Cell(double minX, double minY, double maxX, double maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    double getMinX() {
        return minX;
    }

    double getMinY() {
        return minY;
    }

    double getMaxX() {
        return maxX;
    }

    double getMaxY() {
        return maxY;
    }

    /**
     * Width and height are the corner differences; for minX 2 and maxX 5 the box starts at x 2
     * with width 3.
     */
    Rect2D getBounds() {
        return new Rect2D(minX, minY, maxX - minX, maxY - minY);
    }
}
