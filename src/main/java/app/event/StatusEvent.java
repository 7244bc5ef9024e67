package app.event;

/** An animation event as status listeners see it; every event the player sends is one. */
public class StatusEvent extends AnimationEvent {
    /**
     * Needed for any event sent to a StatusListener, because its onEvent casts to this type.
     */
    public StatusEvent(Object source, int type) {
        super(source, type);
    }
}
