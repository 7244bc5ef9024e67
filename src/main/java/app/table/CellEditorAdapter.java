/*
 * Turns a cell editor's stop and cancel notifications into commit and cancel calls on one
 * FocusTracker.
 */
package app.table;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * The listener for CellEditorEvents
 */
final class CellEditorAdapter implements CellEditorListener {
  private final FocusTracker focusTracker;

  CellEditorAdapter(FocusTracker focusTracker) {
    this.focusTracker = focusTracker;
  }

  /**
   * The event's contents are ignored; only which callback fired picks the tracker call.
   */
  public void editingStopped(ChangeEvent evt) {
		focusTracker.commitEdit();
  }

  public void editingCanceled(ChangeEvent evt) {
		focusTracker.cancelEdit();
  }
}
