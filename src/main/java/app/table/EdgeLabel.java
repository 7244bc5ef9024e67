package app.table;

import app.geom.Extent;
import app.geom.Outline;
import app.geom.Point2D2;
import app.geom.Rect2D;
import app.graph.Edge;

/** The label of an edge. */
public class EdgeLabel extends Figure {
    /**
     * Set by the owning realizer's addLabel; null until then, and most methods here need it.
     */
    EdgeRealizer owner;

    public EdgeLabel(String text) {
        super(text);
    }

    /** The realizer of the edge the label belongs to. */
    public EdgeRealizer getOwner() {
        return owner;
    }

    public Edge getEdge() {
        return owner.getEdge();
    }

    /** The edge the label belongs to. */
    public Edge getFormatValue() {
        return getEdge();
    }

    private layout.EdgeLabelModel labelModel;
    private Object modelParameter;

    public layout.EdgeLabelModel getLabelModel() {
        return labelModel;
    }

    public Object getModelParameter() {
        return modelParameter;
    }

    /**
     * Model and parameter go together; a parameter from another model does not fit.
     */
    public void setModel(layout.EdgeLabelModel model, Object parameter) {
        this.labelModel = model;
        this.modelParameter = parameter;
    }

    /**
     * The box of the label, where it is drawn: where its label model places it or, without a model,
     * upright above the middle of the edge's path.
     */
    public Outline getOutline() {
        if (labelModel != null) {
            // The model places the box from the label's size, the edge's bends and port offsets,
            // and both end nodes.
            return labelModel.getLabelPlacement(new Extent(getWidth(), getHeight()), owner.getEdgeLayout(), owner.getSource(), owner.getTarget(), modelParameter);
        }
        // The box's anchor is its lower left corner, so putting it at the path's centre height
        // puts the label above it.
        java.awt.geom.Rectangle2D box = owner.getPath().getBounds2D();
        return new Outline(box.getCenterX() - getWidth() / 2, box.getCenterY(), getWidth(), getHeight());
    }

    /** The smallest axis-parallel rectangle that holds the label's box. */
    public java.awt.geom.Rectangle2D getRect() {
        // For a turned box this is larger than the box itself.
        Rect2D box = getOutline().getBounds();
        return new java.awt.geom.Rectangle2D.Double(box.getX(), box.getY(), box.getWidth(), box.getHeight());
    }

    public boolean contains(double x, double y) {
        // No tolerance: only points in the box count.
        return Outline.contains(getOutline(), new Point2D2(x, y), 0);
    }
}
