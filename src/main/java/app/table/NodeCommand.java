/*
 * Undoable command that adds one edge to the graph on execute and removes it on undo.
 */
package app.table;

import app.graph.Edge;
import app.graph.Graph;

class NodeCommand extends Command {

	Edge edge;
	Graph document;

	NodeCommand(Graph diagram, Edge edge) {
		this.edge = edge;
		this.document = diagram;
	}

	public void execute() {
		document.addEdge(edge);
	}

	public void undo() {
		document.removeEdge(edge);
	}
}
