package app.table;

/** A cursor over the bends of an edge that moves on cyclically. */
interface EdgeCursor {
    Bend getNode();

    void activate();

    void deactivate();
}
