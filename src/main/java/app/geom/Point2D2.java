/*
 * An immutable point whose equality compares the exact coordinate values.
 */
package app.geom;

/** An immutable point in the plane. */
public class Point2D2 {
    public static final Point2D2 ORIGIN = new Point2D2(0, 0);

    public final double x;
    public final double y;

    public Point2D2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    /**
     * Uses Math.hypot, which avoids overflow in the squared sum. For example, (0, 0) to (3, 4)
     * gives 5.
     */
    public double distanceTo(Point2D2 p) {
        return Math.hypot(p.x - x, p.y - y);
    }

    public boolean equals(Object o) {
        return o instanceof Point2D2 && ((Point2D2) o).x == x && ((Point2D2) o).y == y;
    }

    /**
     * Combines the two coordinate hashes as 31 * hash(x) + hash(y).
     */
    public int hashCode() {
        return Double.hashCode(x) * 31 + Double.hashCode(y);
    }

    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
