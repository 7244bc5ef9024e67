package layout;

/**
 * The path finder of a channel edge router: it prices a candidate route, and the router takes the
 * cheapest one.
 */
public abstract class RouterConfig {
    /**
     * Null until setSelectionKey is called.
     */
    private Object selectionKey;

    public Object getSelectionKey() {
        return selectionKey;
    }

    /** The key of the edge marks that say which edges to route. */
    public void setSelectionKey(Object selectionKey) {
        this.selectionKey = selectionKey;
    }

    /**
     * The price of a route of the given length with the bends, the crossed nodes (other than its
     * end nodes, with their minimum distance) and the crossed routes of other edges.
     */
    public abstract double cost(double length, int bends, int nodeCrossings, int edgeCrossings);
}
