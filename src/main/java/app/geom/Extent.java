/*
 * Holds an immutable width and height as public final fields, with getters that return the same
 * values.
 */
package app.geom;

/** A width and a height. */
public class Extent {
    public final double width;
    public final double height;

    public Extent(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
