package app.table;

/** A node realizer drawn as a shape: 0 rectangle, 1 round rectangle, 2 ellipse, and so on. */
public class ShapeBounds extends Bounds {
    private byte shapeType;

    public ShapeBounds() {
    }

    public ShapeBounds(Bounds source) {
        super(source);
        if (source instanceof ShapeBounds) {
            shapeType = ((ShapeBounds) source).shapeType;
        }
    }

    public Bounds createCopy(Bounds source) {
        return new ShapeBounds(source);
    }

    public byte getShapeType() {
        return shapeType;
    }

    public void setShapeType(byte shapeType) {
        this.shapeType = shapeType;
    }
}
