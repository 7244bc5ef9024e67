package app.table;

import app.graph.Edge;
import app.graph.Element2;
import app.graph.Graph;

/**
 * This undo edit stores an edge and the old endpoints of the edge
 * and implements the command pattern.
 */
class EdgeEndpointsEdit extends Command {
	
	//The current edge whose endpoints should be swapped 
	Edge edge;
	
	//The source node of the undo edit's edge.
	Element2 source;
	
	//The target node of the undo edit's edge.
	Element2 target;

	//The graph.
    Graph graph;
	
    /**Creates a new <code>EdgeEndpointsEdit</code>. */
	EdgeEndpointsEdit(Graph graph,Edge edge) {
		this.graph=graph;
		this.edge=edge;
		// Endpoints are captured here, so the edit must be created before the edge is changed.
		source = edge.source();
		target = edge.target();
    }
	
	/**
	 * Sets the stored endpoints on the edge and stores the
	 * edge's current endpoints instead.
	 */
	public void undo() {
		// Each call swaps the stored and current endpoints, so undo and redo are the same toggle.
		Element2 localSource = edge.source();
		Element2 localTarget = edge.target();
		
		graph.changeEdge(edge,source,target);
		
		source = localSource;
		target = localTarget;
	}
	
	/**
	 * Swaps the node endpoints of the edge.
	 */
	public void redo() {
		undo();
	}
}
