package app.util;

/** A point whose coordinates can be read. */
public interface ReadablePoint {
    /**
     * A MutablePoint may give a different value on the next call.
     */
    double getX();

    double getY();
}
