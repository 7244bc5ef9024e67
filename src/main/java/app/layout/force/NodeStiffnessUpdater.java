package app.layout.force;

/**
 * Scales the mobility of each node by one minus the value stored for it under the stiffness key.
 */
class NodeStiffnessUpdater
	implements LayoutStep {

	/**
	 * Nodes with stiffness 1 become immobile and 0 leaves mobility unchanged, e.g. 0.25 keeps
	 * three quarters.
	 */
	public void initialize( final LayoutState context, final GraphInfo layout ) {

		// The stiffness value for each node is read from the graph's data provider, not from the
		// layout state.
		final app.layout.LayoutGraph g = layout.getGraph(  );

		final app.graph.DataProvider s =
			g.getDataProvider( LayoutKeys.NODE_STIFFNESS );

		// Without stiffness data mobility is left as it is.
		if ( s == null ) {

			return;
		} else {

			app.graph.NodeCursor itN = g.nodes(  );

			while ( itN.ok(  ) ) {

				final app.graph.Element2  n =  itN.node(  );
				final NodeData vs = layout.getNodeState( n );

				// Compounds with any earlier scaling of mobility.
				vs.setMobility( vs.getMobility(  ) * ( 1. - s.getDouble( n ) ) );

				// The cursor must advance on every pass, or the loop never ends.
				itN.next(  );
			}
		}
	}
}
