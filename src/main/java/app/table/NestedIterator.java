package app.table;

import java.util.HashSet;
import java.util.Set;

import app.graph.EdgeCursor;
import app.graph.Element2;
import hierarchy.tree.EdgeRouter;

/**
 * Nodes and edges of a view graph mixed in the hierarchy's painting order: an edge comes right
 * after the later of its end nodes, or, with edges first, right before it. See {@link ItemListIterator}.
 */
class NestedIterator extends ItemListIterator {
    private final EdgeRouter router;
    private final boolean edgesFirst;
    private final boolean backward;

    NestedIterator(EditSession graph, EdgeRouter router, int flags, boolean edgesFirst, boolean backward) {
        super(graph, flags);
        this.router = router;
        this.edgesFirst = edgesFirst;
        this.backward = backward;
    }

    void collect() {
        Set painted = new HashSet();
        Set added = new HashSet();
        java.util.List nodes = paintedNodes(router);
        // Each node is marked painted before its edges are scanned, so a self-loop is emitted with
        // its own node.
        for (int i = 0; i < nodes.size(); i++) {
            Element2 node = (Element2) nodes.get(i);
            painted.add(node);
            if (!edgesFirst) {
                addNode(node);
            }
            for (EdgeCursor ec = node.edges(); ec.ok(); ec.next()) {
                // An edge is emitted when its second end is reached. The added set keeps an edge
                // listed twice, such as a self-loop, from being emitted twice.
                if (painted.contains(ec.edge().opposite(node)) && added.add(ec.edge())) {
                    addEdge(ec.edge());
                }
            }
            // With edges first, the node follows the edges that close on it.
            if (edgesFirst) {
                addNode(node);
            }
        }
    }

    boolean isBackward() {
        return backward;
    }
}
