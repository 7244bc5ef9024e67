package app.table;

import app.graph.Graph;

class DiagramCommand extends Command {

	private Graph target;

	DiagramCommand(Graph document) {
		this.target = document;
	}

	/**
	 * Execute and undo delegate entirely to the graph's apply and revert.
	 */
	public void execute() {
		target.apply();
	}

	public void undo() {
		target.revert();
	}
}
