/*
 * Undoable command that moves an edge between routed and unrouted through the EdgeRouter. It
 * remembers the endpoints the router reports so that it can relink the edge to them. With routed
 * true, execute relinks and undo unroutes; with routed false, execute unroutes and undo relinks.
 */
package app.table;

import app.graph.Edge;
import app.graph.Element2;
import app.graph.Graph;
import hierarchy.tree.EdgeRouter;

class EdgeRouteCommand extends Command {

	Element2 startNode;
	Element2 endNode;
	Graph document;
	Edge edge;

	boolean usesRoute;

	private final EdgeRouter router;

	Graph cachedDocument;

	public EdgeRouteCommand(Graph path, Edge edge, boolean routed,
			EdgeRouter router) {
		this.document = path;
		this.edge = edge;
		this.usesRoute = routed;
		this.router = router;
		// A routed command takes its endpoints here, so its first execute can relink at once.
		if (routed) {
			startNode = router.sourceOf(edge);
			endNode = router.targetOf(edge);
		}
	}

	public void execute() {
		if (usesRoute) {
			router.relink(edge, startNode, endNode);
			// Unless NodeRealizer.FLAG is set, a routed command stops after relinking; otherwise it
			// falls through and unroutes.
			if (!NodeRealizer.FLAG) {
				return;
			}
		}
		// With routed false these fields are set only here, so undo needs an earlier execute.
		startNode = router.sourceOf(edge);
		endNode = router.targetOf(edge);
		router.unroute(edge);
	}

	public void undo() {
		if (usesRoute) {
			// This mirrors execute: the current ends are recorded before unrouting, and the FLAG
			// check likewise lets the relink below run as well.
			startNode = router.sourceOf(edge);
			endNode = router.targetOf(edge);
			router.unroute(edge);
			if (!NodeRealizer.FLAG) {
				return;
			}
		}
		router.relink(edge, startNode, endNode);
	}
}
