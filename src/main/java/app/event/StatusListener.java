package app.event;

/** Hears the steps of an animation under the status name; the code is the event type. */
public interface StatusListener extends GraphEventListener {
    void statusChanged(StatusEvent event);

    default void onEvent(GraphEvent event) {
        statusChanged((StatusEvent) event);
    }
}
