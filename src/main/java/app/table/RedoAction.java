/*
 * Swing action that redoes through the undo manager and then asks the manager to refresh the
 * action states. It starts out disabled.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RedoAction extends AbstractAction {
	private final UndoManager manager;

	RedoAction(UndoManager manager) {
		super("Redo");
		this.manager = manager;
		setEnabled(false);
	}

	public void actionPerformed(ActionEvent e) {
		manager.redo();
		UndoManager.refreshState(manager);
	}
}
