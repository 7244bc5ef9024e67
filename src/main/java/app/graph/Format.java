package app.graph;

import java.util.Collection;

/** A list of edges. */
public class Format extends SelectionModel {
    public Format() {
    }

    public Format(Edge edge) {
        add(edge);
    }

    public Format(EdgeCursor cursor) {
        for (cursor.toFirst(); cursor.ok(); cursor.next()) {
            add(cursor.edge());
        }
    }

    public Format(Collection edges) {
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

    public EdgeCursor toCommand() {
        return edges();
    }
}
