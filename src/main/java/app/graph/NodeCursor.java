package app.graph;

/** A cursor over nodes. */
public interface NodeCursor extends NodeIterator {
    Element2 node();

    Element2 current();
}
