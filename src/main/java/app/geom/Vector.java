package app.geom;

/** A mutable direction in the plane. */
public class Vector {
    private double x;
    private double y;

    public Vector(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /** Scales the vector to length 1; a zero vector stays as it is. */
    public void normalize() {
        double length = Math.hypot(x, y);
        // A zero vector would divide into NaN, so it is left as (0, 0). Example: (3, 4) becomes
        // (0.6, 0.8).
        if (length > 0) {
            x /= length;
            y /= length;
        }
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }
}
