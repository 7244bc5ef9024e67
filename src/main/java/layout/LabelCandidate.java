package layout;

import app.geom.Outline;

/**
 * A possible box for a label, with the model parameter that places it there. Whether the box lies
 * inside the node is given, but not kept.
 */
public class LabelCandidate {
    private final Outline box;
    private final Object modelParameter;
    private final Label owner;

    /**
     * The internal flag is accepted but not stored, so it cannot be read back.
     */
    public LabelCandidate(Outline box, Object modelParameter, Label owner, boolean internal) {
        this.box = box;
        this.modelParameter = modelParameter;
        this.owner = owner;
    }

    public Outline getBox() {
        return box;
    }

    public Object getModelParameter() {
        return modelParameter;
    }

    public Label getOwner() {
        return owner;
    }
}
