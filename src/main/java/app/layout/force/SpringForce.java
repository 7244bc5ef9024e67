package app.layout.force;

/**
 * Spring force pulling a node toward its neighbors along its edges.
 */
final class SpringForce implements ForceModel {

	//~ Static Fields/Initializers -------------------------------------------------------------------------------------

	private static final int OVERLAP_PENALTY = 100;

	//~ Instance fields ------------------------------------------------------------------------------------------------

	private final SpringModel outer;

	// Determines how we scale the distance between 2 nodes prior to computing the spring effect
	private int exponent;
	private double spacing;
	private int groupExponent;
	private int gridExponent;

	/**
	 * Create a new SpringForce object.
	 *
	 * @param parent the enclosing model
	 */
	SpringForce(final SpringModel parent)
		{
		outer = parent;
		exponent = 2;
		groupExponent = 1;
		gridExponent = 1;
		spacing = 1.;
		}

	public int getExponent() {
		return exponent;
	}

	public void setExponent( final int exponent ) {
		this.exponent = exponent;
	}

	public int getGroupExponent() {
		return groupExponent;
	}

	public void setGroupExponent( final int groupExponent ) {
		this.groupExponent = groupExponent;
	}

	public int getGridExponent() {
		return gridExponent;
	}

	public void setGridExponent( final int gridExponent ) {
		this.gridExponent = gridExponent;
	}

	public double getSpacing() {
		return spacing;
	}

	public void setSpacing( final double spacing ) {
		this.spacing = spacing;
	}

	/**
	 * Returns the gap between the two nodes' grid cells in cell units, or 0 when no grid is set
	 * up, either cell is unknown, or the cells overlap on both axes.
	 */
	private double gapBetween(final ForceBody sourceVertex, final ForceBody targetVertex) {
		if (GridConstraints.gridOf(SpringModel.constraintsOf(outer)) ==
				null) {
			// No spatial index.
			return 0;
		}

		CellBounds srcBox = SpringModel.constraintsOf(outer).getCell(sourceVertex);
		CellBounds targetBox = SpringModel.constraintsOf(outer).getCell(targetVertex);

		if ((srcBox == null) || (targetBox == null)) {
			return 0; // real coordinates not known yet.
		}

		int lhs = srcBox.getLeft().getIndex();
		int lhsMax = srcBox.getRight().getIndex();
		int rhs = targetBox.getLeft().getIndex();
		int rhsMax = targetBox.getRight().getIndex();
		int dx;

		// Cells overlapping on an axis give 0; otherwise the gap is the index difference plus one,
		// e.g. left 5 against right 3 gives 3.
		if (lhs >= rhsMax) {
			dx = (lhs - rhsMax) + 1;
		} else if (rhs >= lhsMax) {
			dx = (rhs - lhsMax) + 1;
		} else {
			dx = 0;
		}

		int lhsY = srcBox.getTop().getIndex();
		int lhsYEnd = srcBox.getBottom().getIndex();
		int rhsY = targetBox.getTop().getIndex();
		int rhsYEnd = targetBox.getBottom().getIndex();
		int dy;

		if (lhsY >= rhsYEnd) {
			dy = (lhsY - rhsYEnd) + 1;
		} else if (rhsY >= lhsYEnd) {
			dy = (rhsY - lhsYEnd) + 1;
		} else {
			dy = 0;
		}

		// Staying on whole cell counts when only one axis is separated; otherwise the Euclidean
		// combination, e.g. dx 3 and dy 4 gives 5.
		if (dy == 0) {
			return dx;
		}

		if (dx == 0) {
			return dy;
		}

		return Math.sqrt((dx * dx) + (dy * dy));
	}

	public Point3D apply(final ForceBody vertex, final LayoutState context, final MutableVector3 forceVector) {
		app.graph.Element2  n =  vertex.getNode();
		Point3D location = vertex.getLocation();

		forceVector.reset(); // clear any cached previous values.

		final app.graph.EdgeCursor adj = n.edges();

		while (adj.ok()) {
			final app.graph.Edge adjEdge = adj.edge();
			final app.graph.Element2  opposite =  adjEdge.opposite( n );

			// Self loops carry no spring.
			if (opposite == n) {
				adj.next();
				continue;
			}

			final LayoutContext layout = context.getLayoutGraph();
			final ForceBody neighbor = layout.getLayoutNode( opposite );

			// omit the spring force if the nodes are in the parent/child relationship
			if (!SpringModel.isAncestor( vertex, neighbor ) && !SpringModel.isAncestor( neighbor, vertex )) {
				double distance = layout.getLayoutEdge( adjEdge ).getLength();
				int strategy = exponent;
				double physical = gapBetween( vertex, neighbor );

				// Nodes kept apart by the grid get a rest length raised by 100 per cell of gap and
				// use the gridExponent strategy.
				if (physical > 0.) {
					// we need an adjustment for the physical constraint on the node coordinates
					distance += (physical * OVERLAP_PENALTY);
					strategy = gridExponent;
				} else if (vertex.getParent() != neighbor.getParent()) {
					distance *= spacing; // nodes with different parents need more separation
					strategy = groupExponent;
				}

				// A strategy of 0 turns the spring off for this pair.
				if (strategy != 0) {
					final Point3D neighborLoc = neighbor.getLocation();

					final double dx = neighborLoc.getX() - location.getX();
					final double dy = neighborLoc.getY() - location.getY();
					final double dz = neighborLoc.getZ() - location.getZ();
					final double d = Math.sqrt( (dx * dx) + (dy * dy) + (dz * dz) );

					if (d < EPSILON) {
						// too small to measure or we've not yet copied coords from table. Skip.
					} else {
						// Guards the divisions below against a zero rest length.
						if (distance == 0) {
							distance = EPSILON;
						}

						double scaleAmount;

						// Strategy 1 gives a constant magnitude of 1/distance along the unit-less
						// offset; 2 grows linearly with d; any other value raises d/distance to
						// exponent.
						switch (strategy) {
							case 1:
								scaleAmount = 1. / distance;

								break;

							case 2:
								scaleAmount = d / (distance * distance);

								break;

							default:
								scaleAmount = MathUtil.pow( d / distance, exponent ) / d;
						}

						forceVector.add( // apply the result
						               dx * scaleAmount, dy * scaleAmount, dz * scaleAmount );
					}
				}
			}

			adj.next(); // advance the iterator
		}

		return forceVector;
	}

	/** A spring force without an enclosing model: no grid keeps its nodes apart. */
	SpringForce(final ClusterFeature feature) {
		this((SpringModel) null);
	}
}
