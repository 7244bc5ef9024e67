package app.event;

import java.util.EventObject;

/** A step of an animation: 0 a frame, 3 the start, 4 the end. */
public class GraphEvent extends EventObject {
    private final int type;

    public GraphEvent(Object source, int type) {
        super(source);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return getType();
    }
}
