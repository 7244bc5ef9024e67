/*
 * For grouped graphs, marks each group node that has children and links every node whose parent is
 * not the grouping root to its parent's layout node. Flat graphs are left as they are.
 */
package app.layout.force;

/**
 * Copies grouping information from the graph into the node states.
 */
class NodeFlagUpdater
	implements LayoutStep {

	public void initialize( final LayoutState context, final GraphInfo layout ) {

		final app.layout.LayoutGraph g = layout.getGraph(  );

		if ( app.layout.grouping.Grouping.isFlat( g ) ) {
			return;
		}

		final app.layout.grouping.Grouping m = new app.layout.grouping.Grouping( g );

		try {
			app.graph.NodeCursor itN = g.nodes(  );

			while ( itN.ok(  ) ) {

				final app.graph.Element2  n =  itN.node(  );

				final NodeData vs = layout.getNodeState( n );

				if ( m.isGroupNode( n ) && ( m.getChildren( n ).size(  ) > 0 ) ) {

					// group node with children
					vs.setHasChildren( true );
				}

				// connect to parent
				if ( m.getParent( n ) != m.getRoot(  ) ) {
					vs.setParent( layout.getLayoutNode( m.getParent( n ) ) );
				}

				itN.next(  );
			}
		} finally {

			// The temporary Grouping is disposed even if the walk throws.
			m.dispose(  );
		}
	}
}
