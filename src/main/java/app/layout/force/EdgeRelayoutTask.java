package app.layout.force;

/**
 *  Task that lays out again the path edge belonging to an edge.
 */
class EdgeRelayoutTask
	implements Runnable {

	//~ Instance fields ------------------------------------------------------------------------------------------------

	private final app.graph.Edge edge;
	private final PathEdgeRouter outer;

	//~ Constructors ---------------------------------------------------------------------------------------------------

	/**
	 * Constructor.
	 * @param edge the changed edge
	 */
	EdgeRelayoutTask(final PathEdgeRouter parent, final app.graph.Edge edge) {
		outer = parent;
		this.edge = edge;
	}

	//~ Methods --------------------------------------------------------------------------------------------------------

	public void run() {
		// Does nothing when the edge has no path edge or that path edge is no longer in the path
		// set.
		final app.graph.Edge pathEdge = PathEdgeRouter.pathsOf( outer ).getPathEdge( edge );

		if (pathEdge == null) {
			return;
		}

		if (!PathEdgeRouter.pathsOf( outer ).contains( pathEdge )) {
			return;
		}

		outer.relayout( pathEdge, edge );
	}
}
