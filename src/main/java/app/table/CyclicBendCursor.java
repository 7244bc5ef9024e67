package app.table;

/** A cursor over the bends of an edge that moves on cyclically. */
interface CyclicBendCursor {
    Bend getNode();

    /**
     * activate steps forward, deactivate back, both wrapping at the ends.
     */
    void activate();

    void deactivate();
}
