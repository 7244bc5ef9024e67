/*
 * Declares read access to a rectangle's position and size, plus setters that move it or resize it
 * in one call each.
 */
package layout;

public abstract interface BoundsAccessor {
    public abstract double getX();

    public abstract double getY();

    public abstract double getWidth();

    public abstract double getHeight();

    public abstract void setLocation(double x, double y);

    public abstract void setSize(double width, double height);
}
