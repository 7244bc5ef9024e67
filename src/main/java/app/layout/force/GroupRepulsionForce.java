/*
 * Pushes a node away from every other node of the graph and adds the result to forceVector.
 * Excluded nodes and coincident nodes are skipped, as is any pair where one node is an ancestor of
 * the other through getParent, so groups do not repel their own members. Each call visits all
 * nodes, so a full pass costs the square of the node count.
 */
package app.layout.force;

final class GroupRepulsionForce implements ForceModel {

	//~ Instance fields ------------------------------------------------------------------------------------------------

	private int exponent = 2;

	//~ Methods --------------------------------------------------------------------------------------------------------

	public int getExponent() {
		return exponent;
	}

	/**
	 * Exponents 1 and 2 use direct formulas; any other value calls MathUtil.pow.
	 */
	public void setExponent( int exponent ) {
		this.exponent = exponent;
	}

	/**
	 * Apply
	 *
	 * @param vertex a vertex to be modified
	 * @param context a context
	 * @param forceVector the vector that accumulates the result
	 *
	 * @return the modified vector.
	 */
	public Point3D apply(final ForceBody vertex, final LayoutState context, final MutableVector3 forceVector) {
		app.graph.Element2  n =  vertex.getNode();
		Point3D location     = vertex.getLocation();
		final LayoutContext layout       = context.getLayoutGraph();
		double vertexRadius = vertex.getRadius();

		final app.graph.NodeCursor adj = layout.getGraph().nodes();

		while (adj.ok()) {
			final app.graph.Element2  opp =  adj.node();

			if (opp == n) {
				adj.next(); // advance the iterator

				continue;
			}

			final ForceBody neighbor = layout.getLayoutNode( opp );

			if (neighbor.isExcluded()) {
				adj.next(); // advance the iterator

				continue;
			}

			ForceBody parent = null;
			ForceBody child = null;
			boolean found = false;

			// Do nothing if one node is an ancestor of the other
			if (vertex.isGroup()) {
				parent = neighbor.getParent();

				while (!found && (parent != null)) {
					child = parent;
					parent = parent.getParent();

					if (child == vertex) {
						found = true;
					}
				}
			}

			if (!found) {
				if (neighbor.isGroup()) {
					parent = vertex.getParent();

					while (!found && (parent != null)) {
						child = parent;
						parent = parent.getParent();

						if (child == neighbor) {
							found = true;
						}
					}
				}
			}

			if (found) {
				adj.next(); // advance the iterator

				continue;
			}

			final Point3D neighborLoc = neighbor.getLocation();

			final double dx = location.getX() - neighborLoc.getX();
			final double dy = location.getY() - neighborLoc.getY();
			final double dz = location.getZ() - neighborLoc.getZ();
			final double d = Math.sqrt( (dx * dx) + (dy * dy) + (dz * dz) );

			// Coincident nodes give no direction to push along and would divide by zero.
			if (d == 0.) {
				adj.next();

				continue;
			} else {
				// Gap between the two circles, floored at EPSILON for overlapping nodes.
				double distance = Math.max( d - (vertexRadius + neighbor.getRadius()), ForceModel.EPSILON );
				final double k = context.getUpperBound();

				double scaleAmount;

				// The force magnitude is (k/distance)^exponent, because each scale divides by d.
				// Example with exponent 2: d 10, radii 3 and 2, and k 10 give distance 5, scale
				// 100/250 = 0.4 and magnitude 4.
				switch (exponent) {
					case 1:
						scaleAmount = k / (d * distance);

						break;

					case 2:
						scaleAmount = (k * k) / (d * distance * distance);

						break;

					default:
						scaleAmount = MathUtil.pow( k / distance, exponent ) / d;
				}

				forceVector.add( dx * scaleAmount, dy * scaleAmount, dz * scaleAmount );
			}

			adj.next(); // advance the iterator
		}

		return forceVector;
	}
}
