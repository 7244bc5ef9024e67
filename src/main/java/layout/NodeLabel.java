package layout;

import app.geom.Outline;

/** The layout side of a node label: its box and its label model. */
public class NodeLabel extends Label {
    /**
     * Supplies the candidate boxes of the label at its node.
     */
    private final NodeLabelModel model;

    public NodeLabel(Outline box, NodeLabelModel model) {
        super(box);
        this.model = model;
    }

    public NodeLabelModel getModel() {
        return model;
    }
}
