package b.i;

import app.graph.NodeCursor;

/** A node cursor: {@link #g()} = ok, {@link #a_5()} = the node, {@link #i()} = next. */
public class o {
    private final NodeCursor cursor;

    public o(NodeCursor cursor) {
        this.cursor = cursor;
    }

    public boolean g() {
        return cursor.ok();
    }

    /**
     * The node is returned as j, the model's node marker.
     */
    public j a_5() {
        return cursor.node();
    }

    public void i() {
        // This moves the wrapped cursor itself.
        cursor.next();
    }
}
