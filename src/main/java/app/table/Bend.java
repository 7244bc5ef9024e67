package app.table;

/** A bend of an edge. */
public class Bend {
    private final EdgeRealizer owner;
    private double x;
    private double y;
    private boolean selected;

    /**
     * Package-private, so only code in this package makes bends; the owner never changes.
     */
    Bend(EdgeRealizer owner, double x, double y) {
        this.owner = owner;
        this.x = x;
        this.y = y;
    }

    /** The realizer of the edge the bend belongs to. */
    public EdgeRealizer getNode() {
        return owner;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Whether the point lies in the bend's 6 by 6 box. */
    public boolean contains(double px, double py) {
        // Inclusive on both axes: px = x + 3 still hits, x + 3.1 does not.
        return Math.abs(px - x) <= 3 && Math.abs(py - y) <= 3;
    }

    /** Whether the bend's point lies in the rectangle. */
    public boolean intersects(double rx, double ry, double width, double height) {
        // Left and top edges count, right and bottom do not; a width or height of zero or less
        // matches nothing.
        return new java.awt.geom.Rectangle2D.Double(rx, ry, width, height).contains(x, y);
    }
}
