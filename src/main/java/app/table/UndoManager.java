package app.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import app.graph.Undoable;

/**
 * Keeps the done edits in order: undo takes back the last done edit, redo repeats the last undone
 * one. A new edit drops the undone edits.
 */
class UndoManager {
    private final List<Undoable> edits = new ArrayList<>();

    // edits before this index are done, the others undone
    private int done;

    private RedoAction redoAction;

    /** Records an edit that has just been made. */
    void add(Undoable edit) {
        edits.subList(done, edits.size()).clear();
        edits.add(edit);
        done++;
        refreshState(this);
    }

    void undo() {
        if (done > 0) {
            edits.get(--done).undo();
        }
        refreshState(this);
    }

    void redo() {
        if (done < edits.size()) {
            edits.get(done++).redo();
        }
    }

    /** The action that redoes the last undone edit; enabled while there is one. */
    Action getRedoAction() {
        if (redoAction == null) {
            redoAction = new RedoAction(this);
            refreshState(this);
        }
        return redoAction;
    }

    /** Enables the redo action while there is an undone edit. */
    static void refreshState(UndoManager manager) {
        if (manager.redoAction != null) {
            manager.redoAction.setEnabled(manager.done < manager.edits.size());
        }
    }
}
