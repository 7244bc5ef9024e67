package app.graph;

/** A cursor that is read with {@link #next()} without moving; {@link #advance()} moves it. */
public interface ItemCursor {
    boolean hasNext();

    /** The element the cursor stands on; the cursor does not move. */
    Object next();

    /**
     * Moves on; hasNext() then tells whether next() has an element.
     */
    void advance();
}
