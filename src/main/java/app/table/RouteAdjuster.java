/*
 * Model adapter that lays out the selected edges. With autoRoute on and a router in the session,
 * it gathers the edges' endpoints and the nodes chained from them by nextOf. It then runs a
 * RouteExecutor over those nodes and the selected edges against the secondary graph. Otherwise it
 * hands the plain endpoints and the selected edges to mapper.
 */
package app.table;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import app.graph.Edge;
import app.graph.Element2;
import app.layout.LayoutGraph;
import app.layout.GraphLists;
import app.layout.RouteExecutor;
import hierarchy.tree.EdgeRouter;

/**
 * A model adapter that handles the routing of the selected edges.
 */
public class RouteAdjuster extends ModelGraphAdapter {

	private boolean autoRoute;

	public RouteAdjuster(EditSession session) {
		// The session's model serves as the secondary graph.
		this(session, session.model());
	}

	public RouteAdjuster(EditSession session, LayoutGraph secondary) {
		// The tertiary graph is made by the secondary graph's createGraph and must be an
		// EditSession for this cast.
		this(session, secondary, (EditSession) secondary.createGraph());
	}

	public RouteAdjuster(EditSession primary, LayoutGraph secondary,
			EditSession tertiary) {
		super(primary, secondary, tertiary);
	}

	/**
	 * @return the autoRoute
	 */
	public boolean getAutoRoute() {
		return autoRoute;
	}

	/**
	 * @param autoRoute
	 *            the autoRoute to set
	 */
	public void setAutoRoute(boolean autoRoute) {
		this.autoRoute = autoRoute;
	}

	@Override
	protected void layoutEdges() {
		// When NodeRealizer.FLAG is set, either branch returns during its first edge and nothing is laid
		// out.
		boolean isFlagged = NodeRealizer.FLAG;
		// An empty selection returns before the router or either graph is read.
		if (selected.isEmpty()) {
			return;
		}
		EditSession session = getGraph();
		EdgeRouter router = session.getRouter();
		if ((getAutoRoute()) && (router != null)) {
			EditSession secondary = getSecondaryGraph();
			if (secondary.getRouter() == null) {
				// A router is built for a secondary graph that lacks one. It is not kept here, so
				// only its constructor's effect counts.
				new EdgeRouter(secondary);
			}
			// Insertion order is kept, and an endpoint shared by several edges is added once.
			Set selectedNodes = new LinkedHashSet();
			for (Edge edge : (Set<Edge>) selected) {
				if (isFlagged) {
					return;
				}
				// A routed edge contributes the router's ends, and an unrouted edge contributes
				// its own source and target.
				if (router.hasRoute(edge)) {
					selectedNodes.add(router.sourceOf(edge));
					selectedNodes.add(router.targetOf(edge));
				} else {
					selectedNodes.add(edge.source());
					selectedNodes.add(edge.target());
				}

				if (isFlagged) {
					break;
				}
			}
			Set expandedNodes = new LinkedHashSet();
			// null is added first so the walk below ends when nextOf returns null, since adding
			// null again fails. For A with next B and B with next null, B is added and the walk
			// stops.
			expandedNodes.add(null);
			Iterator nodeIter = selectedNodes.iterator();
			while (nodeIter.hasNext()) {
				Element2 node = (Element2) nodeIter.next();
				// Collect the nodes up the chain until null or a node already collected is met.
				for (Element2 cursor = router.nextOf(node); expandedNodes
						.add(cursor); cursor = router.nextOf(cursor)) {
				}
			}
			// The null sentinel is dropped before the chained nodes are merged.
			expandedNodes.remove(null);
			selectedNodes.addAll(expandedNodes);

			RouteExecutor executor = new RouteExecutor(new Router(this));
			executor.run(session, GraphLists.ofNodes(selectedNodes), GraphLists.ofEdges(selected), secondary);
			return;
		}
		Set endpoints = new LinkedHashSet();
		for (Edge edge : (Set<Edge>) selected) {
			endpoints.add(edge.source());
			endpoints.add(edge.target());

			if (isFlagged) {
				return;
			}
			if (isFlagged) {
				break;
			}
		}
		// The plain path gives mapper each distinct endpoint together with the selected edges.
		mapper.addAll(endpoints, selected);
	}

	protected NodeRealizer createRoute(Element2 source, Element2 target) {
		return Router.route(source, target);
	}
}
