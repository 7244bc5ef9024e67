package app.event;

/** Hears the steps of an animation. */
public interface AnimationListener {
    /**
     * StatusListener supplies a default that casts the event to StatusEvent.
     */
    void onEvent(AnimationEvent event);
}
