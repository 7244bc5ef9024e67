package app.table;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.RoundRectangle2D;

/** A node realizer drawn as a shape: 0 rectangle, 1 round rectangle, 2 ellipse, and so on. */
public class ShapeBounds extends NodeRealizer {
    private byte shapeType;

    public ShapeBounds() {
    }

    public ShapeBounds(NodeRealizer source) {
        super(source);
        if (source instanceof ShapeBounds) {
            // Only another ShapeBounds carries a shape type; any other source leaves it 0, the
            // rectangle.
            shapeType = ((ShapeBounds) source).shapeType;
        }
    }

    public NodeRealizer createCopy(NodeRealizer source) {
        return new ShapeBounds(source);
    }

    /** A rectangle, a round rectangle (type 1 and type 6) or an ellipse (type 2). */
    protected Shape getShape() {
        if (shapeType == 2) {
            return new Ellipse2D.Double(getX(), getY(), getWidth(), getHeight());
        }
        if (shapeType == 1 || shapeType == 6) {
            // Corner arcs 12 wide and 12 high.
            return new RoundRectangle2D.Double(getX(), getY(), getWidth(), getHeight(), 12, 12);
        }
        // Every other type, 0 included, falls back to the superclass shape.
        return super.getShape();
    }

    public byte getShapeType() {
        return shapeType;
    }

    public void setShapeType(byte shapeType) {
        this.shapeType = shapeType;
    }
}
