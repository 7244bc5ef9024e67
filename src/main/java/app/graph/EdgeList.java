/*
 * Holds edges as cells; constructors fill it, and each cursor method hands out a new edge cursor.
 */
package app.graph;

import java.util.Collection;

/** A list of edges. */
public class EdgeList extends CellList {
    public EdgeList() {
    }

    public EdgeList(Edge edge) {
        add(edge);
    }

    public EdgeList(EdgeCursor cursor) {
        // Rewinds first, so a partly walked cursor still adds every edge.
        for (cursor.toFirst(); cursor.ok(); cursor.next()) {
            add(cursor.edge());
        }
    }

    public EdgeList(Collection edges) {
        super(edges);
    }

    public EdgeCursor cursor() {
        return edges();
    }

    public EdgeCursor edges() {
        return new EdgeCells();
    }

    public EdgeCursor create() {
        return edges();
    }
}
