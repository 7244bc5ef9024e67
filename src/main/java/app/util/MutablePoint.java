package app.util;

/** A point whose coordinates can be read and set. */
public interface MutablePoint extends ReadablePoint {
    /**
     * The setters change this point in place rather than returning a new one.
     */
    void setX(double x);

    void setY(double y);
}
