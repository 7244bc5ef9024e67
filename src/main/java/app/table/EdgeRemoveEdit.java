package app.table;

import app.graph.Edge;
import app.graph.Graph;

/**
 * <code>Command</code> that holds an edge and its
 * <code>Graph</code>.
 */
class EdgeRemoveEdit extends Command {
	
	//The edge.
    Edge edge;

	//The graph.
    Graph graph;
    
	//Creates a new <code>EdgeRemoveEdit</code>.
    EdgeRemoveEdit(Graph graph,Edge edge) {
    	// Stores the edge and the graph it is reinserted into. Neither is checked for null.
    	this.edge=edge;
    	this.graph=graph;
    }

	@Override
	public void undo() {
		graph.reinsertEdge(edge);
	}

	@Override
	public void redo() {
		graph.removeEdge(edge);
	}
}
