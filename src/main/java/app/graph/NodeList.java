/*
 * Holds nodes as cells; constructors fill it from a cursor, one node, a collection, an iterator or
 * a graph, and each cursor method returns a new node cursor.
 */
package app.graph;

import java.util.Collection;
import java.util.Iterator;

/** A list of nodes. */
public class NodeList extends CellList {
    public NodeList() {
    }

    public NodeList(Cursor cursor) {
        // Rewinds first, so a partly walked cursor still adds all its elements.
        for (cursor.toFirst(); cursor.ok(); cursor.next()) {
            add(cursor.current());
        }
    }

    public NodeList(Element2 node) {
        add(node);
    }

    public NodeList(Collection nodes) {
        super(nodes);
    }

    public NodeList(Iterator nodes) {
        while (nodes.hasNext()) {
            add(nodes.next());
        }
    }

    /** All nodes of the graph. */
    public NodeList(Graph graph) {
        this(graph.nodes());
    }

    public NodeCursor nodes() {
        return new NodeCells();
    }

    public NodeCursor nodeCursor() {
        return nodes();
    }

    public Element2 firstNode() {
        // Null for an empty list, not an exception.
        return isEmpty() ? null : (Element2) first();
    }

    public NodeCursor create() {
        return nodes();
    }
}
