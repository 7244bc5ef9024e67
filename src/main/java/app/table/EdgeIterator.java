package app.table;

/** The edges of a view graph with their bends, ports and labels: see {@link ItemListIterator}. */
class EdgeIterator extends ItemListIterator {
    private final boolean backward;

    /**
     * Only stores the direction; collect walks the graph's edge order.
     */
    EdgeIterator(EditSession graph, int flags, boolean backward) {
        super(graph, flags);
        this.backward = backward;
    }

    /**
     * Each edge brings its bends, ports and labels along through addEdge.
     */
    void collect() {
        for (app.graph.EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            addEdge(ec.edge());
        }
    }

    boolean isBackward() {
        return backward;
    }
}
