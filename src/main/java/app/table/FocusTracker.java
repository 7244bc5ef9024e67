package app.table;

import java.awt.Component;

/** Follows the permanent focus owner while a cell is edited, and ends the edit by committing or cancelling it. */
class FocusTracker {
    private Component focusOwner;
    private boolean editing = true;

    static void setFocusOwner(FocusTracker tracker, Component owner) {
        tracker.focusOwner = owner;
    }

    void commitEdit() {
        editing = false;
    }

    void cancelEdit() {
        editing = false;
    }
}
