package app.graph;

/** A change that can be taken back and done again. */
public interface Undoable {
    void undo();

    void redo();

    /**
     * apply is redo and revert is undo, under other names.
     */
    default void apply() {
        redo();
    }

    default void revert() {
        undo();
    }
}
