package app.layout.force;

/**
 * Weight function that reads the weight of each node from the layout information.
 */
class NodeWeightAdapter implements app.layout.force.spatial.NodeWeight {

	//~ Instance fields ------------------------------------------------------------------------------------------------

	private final GraphInfo graphInformation;
	/**
	 * Nothing in this class reads this field.
	 */
	private final ForceLayouter outer;

	//~ Constructors ---------------------------------------------------------------------------------------------------

	/**
	 * Create a new NodeWeightAdapter object.
	 * @param parent the enclosing object
	 * @param graphInfo the layout information that holds the node weights
	 */
	NodeWeightAdapter(final ForceLayouter parent, final GraphInfo graphInfo)
		{
		outer = parent;
		// Weights are looked up on each call, so they follow later changes to the layout
		// information.
		graphInformation = graphInfo;
		}

	//~ Methods --------------------------------------------------------------------------------------------------------

	/**
	 * Get the weight for the passed node.
	 * @param n the node whose weight is being retrieved.
	 * @return The Weight value, or 0 if the node has no layout information
	 */
	public double weightOf(app.graph.Element2 n) {
		// A node without a layout body weighs 0.
		ForceBody info = graphInformation.getLayoutNode( n );
		return (info == null) ? 0 : info.getWeight();
	}
}
