package b.i;

import app.graph.EdgeCursor;

/** An edge cursor: {@link #g()} = ok, {@link #a()} = the edge, {@link #i()} = next. */
public class K {
    private final EdgeCursor cursor;

    public K(EdgeCursor cursor) {
        this.cursor = cursor;
    }

    public boolean g() {
        return cursor.ok();
    }

    /**
     * The edge is returned as i, the model's edge marker.
     */
    public i a() {
        return cursor.edge();
    }

    /**
     * This moves the wrapped cursor itself, so other holders of that cursor see the move.
     */
    public void i() {
        cursor.next();
    }
}
