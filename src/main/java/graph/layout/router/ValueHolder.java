package graph.layout.router;

/** Holds the data of a node, such as its {@link NodeValue}. */
class ValueHolder {
    private final Object data;

    /**
     * The reference is kept as given and never replaced.
     */
    ValueHolder(Object data) {
        this.data = data;
    }

    Object getData() {
        return data;
    }
}
