package app.table;

import app.graph.Edge;

/** The label of an edge. */
public class EdgeLabel extends Figure {
    EdgeLabelList owner;

    public EdgeLabel(String text) {
        super(text);
    }

    /** The realizer of the edge the label belongs to. */
    public EdgeLabelList getOwner() {
        return owner;
    }

    public Edge getEdge() {
        return owner.getEdge();
    }

    // e: the owner the label text edit backs up
    /** The edge the label belongs to. */
    public Edge getFormatValue() {
        return getEdge();
    }


    // f: label model and its parameter
    private layout.GraphElement labelModel;
    private Object modelParameter;

    public layout.GraphElement getLabelModel() {
        return labelModel;
    }

    public Object getModelParameter() {
        return modelParameter;
    }

    public void setModel(layout.GraphElement model, Object parameter) {
        this.labelModel = model;
        this.modelParameter = parameter;
    }


    // a: hit testing and box selection
    /** The box of the label: centred on the middle of the edge's path, where it is drawn. */
    public java.awt.geom.Rectangle2D getRect() {
        java.awt.geom.Rectangle2D box = owner.getPath().getBounds2D();
        return new java.awt.geom.Rectangle2D.Double(box.getCenterX() - getWidth() / 2, box.getCenterY() - getHeight(), getWidth(), getHeight());
    }
}
