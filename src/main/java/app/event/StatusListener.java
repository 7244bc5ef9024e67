package app.event;

/** Hears the steps of an animation under the status name; the code is the event type. */
public interface StatusListener extends AnimationListener {
    void statusChanged(StatusEvent event);

    default void onEvent(AnimationEvent event) {
        // A plain AnimationEvent that is not a StatusEvent throws ClassCastException here.
        statusChanged((StatusEvent) event);
    }
}
