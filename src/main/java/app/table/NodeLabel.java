package app.table;

import java.awt.geom.Rectangle2D;

import app.geom.Outline;
import layout.NodeLabelModel;

/** The label of a node. */
public class NodeLabel extends Figure {
    NodeRealizer owner;
    private NodeLabelModel model;

    public NodeLabel(String text) {
        super(text);
    }

    /** The realizer of the node the label belongs to. */
    public NodeRealizer getOwner() {
        return owner;
    }

    public NodeLabelModel getModel() {
        return model;
    }

    public void setModel(NodeLabelModel model) {
        this.model = model;
    }

    /** The box of the label: where its model places it or, without a model, centred in the node. */
    public Rectangle2D getRect() {
        // The model receives the owner as the node's bounds. The parameter is passed unchanged, so
        // it must be of the type the model expects.
        if (model != null) {
            app.geom.Rect2D box = model.extractBoundsFor(new app.geom.Extent(getWidth(), getHeight()), owner, modelParameter).getBounds();
            return new Rectangle2D.Double(box.getX(), box.getY(), box.getWidth(), box.getHeight());
        }
        // The fallback needs an owner. For a centre of (50, 40) and a 20 by 10 label, the box is
        // (40, 35, 20, 10).
        return new Rectangle2D.Double(owner.getCenterX() - getWidth() / 2, owner.getCenterY() - getHeight() / 2, getWidth(), getHeight());
    }

    /** The layout side of the label: its box and its model. */
    public layout.NodeLabel getContent() {
        Rectangle2D r = getRect();
        // Outline takes the largest y, hence getMaxY().
        return new layout.NodeLabel(new Outline(r.getX(), r.getMaxY(), r.getWidth(), r.getHeight()), model);
    }

    /** The node the label belongs to. */
    public app.graph.Element2 getNode() {
        return owner.getNode();
    }

    /** The node the label belongs to. */
    public app.graph.Element2 getLayoutValue() {
        return owner.getNode();
    }

    private Object modelParameter;

    public NodeLabelModel getLabelModel() {
        return getModel();
    }

    public Object getModelParameter() {
        return modelParameter;
    }

    /**
     * Use this form to replace both together; setModel(model) alone keeps the old parameter.
     */
    public void setModel(NodeLabelModel model, Object parameter) {
        setModel(model);
        this.modelParameter = parameter;
    }

    public Object key() {
        return getModelParameter();
    }

    public boolean isEndpoint() {
        return isSelected();
    }
}
