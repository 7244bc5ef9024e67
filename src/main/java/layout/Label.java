package layout;

import app.geom.Outline;

/** The layout side of a label: its box. */
public abstract class Label {
    /**
     * Fixed at construction; subclasses only add a label model.
     */
    private final Outline box;

    protected Label(Outline box) {
        this.box = box;
    }

    public Outline getBox() {
        return box;
    }
}
