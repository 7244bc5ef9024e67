/*
 * Undoable command that forwards execute to the target's apply and undo to its revert.
 */
package app.table;

import app.graph.Undoable;

class DiagramCommand extends Command {

	private Undoable target;

	DiagramCommand(Undoable document) {
		this.target = document;
	}

	public void execute() {
		target.apply();
	}

	public void undo() {
		target.revert();
	}
}
