package layout;

import app.geom.Outline;

/** The layout side of a node label: its box and its label model. */
public class NodeLabel extends Label {
    private final GraphNodeBase model;

    public NodeLabel(Outline box, GraphNodeBase model) {
        super(box);
        this.model = model;
    }

    public GraphNodeBase getModel() {
        return model;
    }
}
