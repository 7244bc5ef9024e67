/*
 * Pulls a group node toward each of its children, adding one term per child to forceVector. The
 * node is left untouched when the enclosing LayoutPolicies has no grouping or when the node is not
 * a group node.
 */
package app.layout.force;

/**
 * Attracts a group node toward its child nodes.
 */
final class NeighborAttractionForce implements ForceModel {

	//~ Instance fields ------------------------------------------------------------------------------------------------

	private final LayoutPolicies outer;

	//~ Constructors ---------------------------------------------------------------------------------------------------

	/**
	 * Create a new NeighborAttractionForce object.
	 *
	 * @param parent the enclosing object
	 */
	NeighborAttractionForce(final LayoutPolicies parent)
		{
		outer = parent;
		}

	//~ Methods --------------------------------------------------------------------------------------------------------

	/**
	 * Apply this force to a node.
	 *
	 * @return The value of the passed forceVector object, now populated with force values
	 */
	public Point3D apply(final ForceBody vertex, final LayoutState context, final MutableVector3 forceVector) {
		final app.layout.grouping.Grouping m = outer.grouping;

		if (m == null) {
			return forceVector;
		}

		final app.graph.Element2  v =  vertex.getNode();

		if (!m.isGroupNode( v )) {
			return forceVector;
		}

		final Point3D location     = vertex.getLocation();
		final LayoutContext layout       = context.getLayoutGraph();

		double vertexRadius = vertex.getRadius();

		// Children are read from the grouping's list cells and mapped to layout nodes through the
		// layout context.
		app.graph.ListCell adjacencyMembers = m.getChildren( v ).firstCell();

		while (adjacencyMembers != null) {
			final app.graph.Element2  opposite =  (app.graph.Element2) adjacencyMembers.getValue();

			final ForceBody neighbor = layout.getLayoutNode( opposite );

			final Point3D neighborLoc = neighbor.getLocation();

			final double dx = neighborLoc.getX() - location.getX();
			final double dy = neighborLoc.getY() - location.getY();
			final double dz = neighborLoc.getZ() - location.getZ();
			final double d = Math.sqrt( (dx * dx) + (dy * dy) + (dz * dz) );

			// A child sitting on the group's position gives no direction and is skipped.
			if (d < EPSILON) {
				// skip
			} else {
				// strategy is fixed at 1, so the pull along the offset has magnitude d divided by
				// the group's radius. Example: a child 20 away from a group of radius 10 gives a
				// pull of 2.
				int strategy       = 1;
				double distance      = vertexRadius;
				double scaleAmount;

				// A zero radius is replaced by EPSILON so the division does not fail.
				if (distance == 0) {
					distance = EPSILON;
				}

				switch (strategy) {
					case 1:
						scaleAmount = 1. / distance;

						break;

					case 2:
						scaleAmount = d / (distance * distance);

						break;

					default:
						scaleAmount = MathUtil.pow( d / distance, strategy ) / d;
				}

				// Adds rather than sets, so the results of other forces already in the vector are
				// kept.
				forceVector.add( dx * scaleAmount, dy * scaleAmount, dz * scaleAmount ); // apply the result
			}

			adjacencyMembers = adjacencyMembers.next();
		}

		return forceVector;
	}
}
