package app.layout.force;

/**
 * A per-node value that may depend on the current layout state.
 */
interface NodeMetric {

	//~ Methods --------------------------------------------------------------------------------------------------------

	/**
	 * Get the value computed for the passed node and context combination.
	 *
	 * @param m the node
	 * @param w the layout state
	 *
	 * @return the computed value
	 */
	double measure( ForceBody m, LayoutState w );
}
