package app.table;

import app.graph.Undoable;

/**
 * An undoable command. A command either does its change in execute, which redo repeats, or
 * stands for a change already made and overrides undo and redo.
 */
abstract class Command implements Undoable {

    /** Does the change; nothing by default. */
    public void execute() {
    }

    public void redo() {
        // Redo reruns execute, so execute must work again after an undo.
        execute();
    }
}
