package app.event;

/** Hears the steps of an animation. */
public interface GraphEventListener {
    void onEvent(GraphEvent event);
}
