package app.layout.force;

/** Hears the moves of node bodies during a run. */
public interface NodeChangeListener {
    /**
     * Receives one event per move, holding both the old and new coordinates.
     */
    void onChange(NodeChangeEvent event);
}
