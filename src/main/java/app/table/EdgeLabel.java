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
}
