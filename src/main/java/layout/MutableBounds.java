/*
 * Mutable rectangle holding a position and a size in four fields, readable through BoundsAccessor.
 * The constructors take four numbers, another accessor, or a point and an extent.
 */
package layout;

import app.geom.Point2D2;

public class MutableBounds implements BoundsAccessor {
    protected double x;
    protected double y;
    protected double width;
    protected double height;

    public MutableBounds() {
    }

    /**
     * Reads the four values once, so later changes to the source do not show up here.
     */
    public MutableBounds(BoundsAccessor bounds) {
        this(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }

    public MutableBounds(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public MutableBounds(Point2D2 location, app.geom.Extent size) {
        this(location.x, location.y, size
                .width, size
                .height);
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Uses the current width and height, so the size must be set before centering. Example: width
     * 10, height 4 and center (20, 10) give x = 15 and y = 8.
     */
    public void setCenter(double centerX, double centerY) {
        this.x = (centerX - this.width / 2.0D);
        this.y = (centerY - this.height / 2.0D);
    }

    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getHeight() {
        return this.height;
    }

    public double getWidth() {
        return this.width;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }
}
