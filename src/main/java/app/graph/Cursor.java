package app.graph;

/**
 * A cursor over a sequence: it stands on one element at a time and moves in place.
 */
public interface Cursor {
    /** Whether the cursor stands on an element. */
    boolean ok();

    /** Moves to the next element. */
    void next();

    /** Moves to the previous element. */
    void prev();

    /** The element the cursor stands on. */
    Object current();

    void toFirst();

    void toLast();

    int size();

    /**
     * valid, isValid and hasCurrent are other names for ok(); advance, reset and rewind are other
     * names for next and toFirst.
     */
    default boolean valid() {
        return ok();
    }

    default boolean isValid() {
        return ok();
    }

    default boolean hasCurrent() {
        return ok();
    }

    default void advance() {
        next();
    }

    default void reset() {
        toFirst();
    }

    default void rewind() {
        toFirst();
    }
}
