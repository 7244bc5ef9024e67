/*
 * Stores a rectangle by its corner with the least coordinates and its size. Its containment and
 * intersection tests count the border as inside.
 */
package app.geom;

/** An immutable axis-parallel rectangle: its upper left corner, width and height. */
public class Rect2D {
    private final double x;
    private final double y;
    private final double width;
    private final double height;

    public Rect2D(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public Point2D2 getLocation() {
        return new Point2D2(x, y);
    }

    /**
     * Inclusive on all four sides: for [0, 0, 10 x 5], the point (10, 5) is contained and (10.1,
     * 5) is not.
     */
    public boolean contains(double px, double py) {
        return px >= x && py >= y && px <= x + width && py <= y + height;
    }

    public boolean contains(Point2D2 p) {
        return contains(p.x, p.y);
    }

    /** Whether the two rectangles share a point, their borders included. */
    public static boolean intersects(Rect2D a, Rect2D b) {
        // Tests that both the x ranges and the y ranges overlap, borders included. For example,
        // [0, 0, 10 x 10] and [10, 0, 5 x 5] touch at x = 10 and count as intersecting.
        return a.x <= b.x + b.width && b.x <= a.x + a.width && a.y <= b.y + b.height && b.y <= a.y + a.height;
    }

    public String toString() {
        return "[" + x + ", " + y + ", " + width + " x " + height + "]";
    }

    /**
     * Same test against an AWT rectangle, using its getMaxX and getMaxY as the far edges.
     */
    public static boolean intersects(java.awt.geom.Rectangle2D a, Rect2D b) {
        return a.getX() <= b.x + b.width && b.x <= a.getMaxX() && a.getY() <= b.y + b.height && b.y <= a.getMaxY();
    }
}
