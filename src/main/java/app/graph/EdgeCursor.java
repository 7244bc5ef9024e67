package app.graph;

/** A cursor over edges. */
public interface EdgeCursor extends Cursor {
    Edge edge();

    Edge current();

    /**
     * arc() is another name for edge(); both return the edge the cursor stands on.
     */
    default Edge arc() {
        return edge();
    }
}
