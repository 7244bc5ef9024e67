package app.table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.graph.Edge;
import app.graph.Element2;

/**
 * The items of a view graph in painting order, or backward in hit order, as the flags choose them:
 * 1 nodes, 0x10 node labels, 0x40 node ports, 2 edges, 8 bends, 4 edge ports, 0x20 edge labels.
 * A node or edge comes before its parts, which are painted over it.
 */
abstract class ItemListIterator implements Iterator {
    final EditSession graph;
    final int flags;
    private final List items = new ArrayList();
    private Iterator it;

    ItemListIterator(EditSession graph, int flags) {
        this.graph = graph;
        this.flags = flags;
    }

    /** Fills the list through {@link #addNode} and {@link #addEdge}, in painting order. */
    abstract void collect();

    /**
     * collect() runs only once, when it is first needed, so changes to the graph after that are
     * not seen.
     */
    private Iterator items() {
        if (it == null) {
            collect();
            // Reversing puts the topmost painted item first, which is the hit order.
            if (isBackward()) {
                Collections.reverse(items);
            }
            it = items.iterator();
        }
        return it;
    }

    abstract boolean isBackward();

    void addNode(Element2 node) {
        NodeRealizer realizer = graph.getRealizer(node);
        if ((flags & 1) != 0) {
            items.add(node);
        }
        // The flag is tested in the loop condition, so without it no label is read.
        for (int i = 0; (flags & 0x10) != 0 && i < realizer.labelCount(); i++) {
            items.add(realizer.getLabel(i));
        }
        for (int i = 0; (flags & 0x40) != 0 && i < realizer.portCount(); i++) {
            items.add(realizer.getPort(i));
        }
    }

    void addEdge(Edge edge) {
        EdgeRealizer realizer = graph.getRealizer(edge);
        if ((flags & 2) != 0) {
            items.add(edge);
        }
        for (int i = 0; (flags & 8) != 0 && i < realizer.bendCount(); i++) {
            items.add(realizer.getBend(i));
        }
        // Both ends are added or neither, source first, between the bends and the labels.
        if ((flags & 4) != 0) {
            items.add(realizer.sourcePort());
            items.add(realizer.targetPort());
        }
        for (int i = 0; (flags & 0x20) != 0 && i < realizer.labelCount(); i++) {
            items.add(realizer.getLabel(i));
        }
    }

    /** The graph's nodes in painting order: parents before their children when a hierarchy manager is given. */
    List paintedNodes(hierarchy.tree.EdgeRouter router) {
        List nodes = new ArrayList();
        // The router's node order is reversed; without a router the graph's own node order is
        // used.
        if (router != null) {
            nodes.addAll(router.nodesOf(graph));
            Collections.reverse(nodes);
        } else {
            for (app.graph.NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
                nodes.add(nc.node());
            }
        }
        return nodes;
    }

    public boolean hasNext() {
        return items().hasNext();
    }

    public Object next() {
        return items().next();
    }
}
