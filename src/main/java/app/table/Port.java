package app.table;

/** Where an edge ends at its node: an offset from the node's centre. */
public class Port {
    private double offsetX;
    private double offsetY;

    public Port(double offsetX, double offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public void setOffsets(double offsetX, double offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /** The x coordinate of the port at the node. */
    public double getX(NodeRealizer node) {
        return node.getCenterX() + offsetX;
    }

    public double getY(NodeRealizer node) {
        return node.getCenterY() + offsetY;
    }

    public double xOf(NodeRealizer node) {
        return getX(node);
    }

    public double yOf(NodeRealizer node) {
        return getY(node);
    }

    EdgeRealizer owner;

    /** Whether the point lies within 5 of the port's point at its end of the edge. */
    public boolean contains(double x, double y) {
        // owner must be set before this is called. A port that is not the source port is measured
        // at the target node.
        NodeRealizer node = owner.sourcePort() == this ? owner.sourceBounds() : owner.targetBounds();
        // Squares are compared, so no root is needed: 25 is 5 squared, and a point 3,4 away, at
        // distance exactly 5, is outside.
        return java.awt.geom.Point2D.distanceSq(getX(node), getY(node), x, y) < 25;
    }
}
