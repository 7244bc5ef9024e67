package app.graph;

/** Hears the changes of a graph. */
public interface GraphChangeListener {
    /**
     * Called synchronously, in registration order, while the graph is changing.
     */
    void onGraphEvent(GraphChangeEvent event);
}
