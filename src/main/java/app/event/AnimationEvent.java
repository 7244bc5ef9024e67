package app.event;

import java.util.EventObject;

/** A step of an animation: 0 a frame, 3 the start, 4 the end. */
public class AnimationEvent extends EventObject {
    /**
     * Any int is accepted; only 0, 3 and 4 have the meaning listed above.
     */
    private final int type;

    public AnimationEvent(Object source, int type) {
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
