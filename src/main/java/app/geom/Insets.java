package app.geom;

/** Distances from the four sides of a box. */
public class Insets {
    public final double top;
    public final double left;
    public final double bottom;
    public final double right;

    public Insets(double top, double left, double bottom, double right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    /** The object as insets, or null when it is none. */
    public static Insets valueOf(Object o) {
        // Null or any other type gives null, not a ClassCastException.
        return o instanceof Insets ? (Insets) o : null;
    }
}
