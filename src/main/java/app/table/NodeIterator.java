/*
 * Fills the item list with the nodes that paintedNodes returns for the router, adding each in list
 * order, and keeps a backward switch for callers to read. The three-argument constructor passes a
 * null router.
 */
package app.table;

import hierarchy.tree.EdgeRouter;

/** The nodes of a view graph with their labels and ports: see {@link ItemListIterator}. */
class NodeIterator extends ItemListIterator {
    private final EdgeRouter router;
    private final boolean backward;

    NodeIterator(EditSession graph, int flags, boolean backward) {
        this(graph, null, flags, backward);
    }

    NodeIterator(EditSession graph, EdgeRouter router, int flags, boolean backward) {
        super(graph, flags);
        this.router = router;
        this.backward = backward;
    }

    /**
     * Each list entry is cast to Element2 before addNode.
     */
    void collect() {
        java.util.List nodes = paintedNodes(router);
        for (int i = 0; i < nodes.size(); i++) {
            addNode((app.graph.Element2) nodes.get(i));
        }
    }

    boolean isBackward() {
        return backward;
    }
}
