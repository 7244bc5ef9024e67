package app.graph;

/** A cursor over nodes. */
public interface NodeCursor extends Cursor {
    /**
     * node() and current() return the same element, typed as a node.
     */
    Element2 node();

    Element2 current();
}
