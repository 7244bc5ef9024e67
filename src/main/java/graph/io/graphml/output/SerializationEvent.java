package graph.io.graphml.output;

/** A value to write, with the context whose writer takes it. */
public class SerializationEvent {
    private final WriteContext context;
    private final Object value;

    /**
     * Both references are kept as given, and neither is checked for null.
     */
    public SerializationEvent(WriteContext context, Object value) {
        this.context = context;
        this.value = value;
    }

    public WriteContext getContext() {
        return context;
    }

    public Object getValue() {
        return value;
    }
}
