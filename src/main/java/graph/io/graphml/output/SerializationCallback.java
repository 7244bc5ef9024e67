package graph.io.graphml.output;

/** Writes values that no value type describes. Both methods are one operation; implement either. */
public interface SerializationCallback {
    /**
     * Each default calls the other, so an implementation that overrides neither recurses without
     * end.
     */
    default void handle(SerializationEvent event) throws SerializationException {
        handleElement(event);
    }

    default void handleElement(SerializationEvent event) throws SerializationException {
        handle(event);
    }
}
