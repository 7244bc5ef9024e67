package hierarchy.tree;

/** Hears the changes of a hierarchy. */
public interface RouterListener {
    /**
     * Receives every type, the batch markers 10 and 11 included, so an implementation must check
     * getType.
     */
    void handleEvent(RouterEvent event);
}
