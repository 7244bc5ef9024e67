package app.table;

import java.awt.Component;

/**
 * What a {@link FocusOwnerListener} tells of the permanent focus owner and a
 * {@link CellEditorAdapter} tells of the end of a cell edit goes here. Nothing reads either, so it
 * keeps nothing and ends no edit.
 */
class FocusTracker {
    /**
     * Both arguments are ignored; the tracker is passed in rather than used as this.
     */
    static void setFocusOwner(FocusTracker tracker, Component owner) {
    }

    void commitEdit() {
    }

    void cancelEdit() {
    }
}
