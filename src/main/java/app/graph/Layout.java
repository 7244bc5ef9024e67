package app.graph;

import java.util.Collection;
import java.util.Iterator;

/** A list of nodes. */
public class Layout extends SelectionModel {
    public Layout() {
    }

    public Layout(NodeIterator cursor) {
        for (cursor.toFirst(); cursor.ok(); cursor.next()) {
            add(cursor.current());
        }
    }

    public Layout(Element2 node) {
        add(node);
    }

    public Layout(Collection nodes) {
        super(nodes);
    }

    public Layout(Iterator nodes) {
        while (nodes.hasNext()) {
            add(nodes.next());
        }
    }

    /** All nodes of the graph. */
    public Layout(Graph graph) {
        this(graph.nodes());
    }

    public NodeCursor nodes() {
        return new NodeCells();
    }

    public NodeCursor nodeCursor() {
        return nodes();
    }

    public Element2 firstNode() {
        return isEmpty() ? null : (Element2) first();
    }

    public NodeCursor create() {
        return nodes();
    }

    public NodeCursor toCommand() {
        return nodes();
    }
}
