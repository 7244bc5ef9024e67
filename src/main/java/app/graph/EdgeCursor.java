package app.graph;

/** A cursor over edges. */
public interface EdgeCursor extends NodeIterator {
    Edge edge();

    Edge current();

    default Edge arc() {
        return edge();
    }
}
