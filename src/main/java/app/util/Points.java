package app.util;

/** Makes points. */
public final class Points {
    private Points() {
    }

    /** A new vector (x, y). */
    public static MutableVector of(double x, double y) {
        return new MutableVector(x, y);
    }

    /** A new point from the first two entries of the array; later changes to the array do not show. */
    public static ReadablePoint fromArray(double[] coords) {
        // The array needs at least two entries, or this throws ArrayIndexOutOfBoundsException;
        // later entries are ignored.
        return of(coords[0], coords[1]);
    }
}
