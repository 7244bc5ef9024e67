/*
 * Computes a force that keeps a non-group node inside its grid cell from the enclosing
 * GridConstraints, and it overwrites the result vector rather than adding to it. A node on a row
 * border is pushed only along y, by the nodes listed below and above that border. A node on a
 * column border is pushed only along x. Any other node is pushed away from all four borders of its
 * cell. Every contribution comes from repulsionTerm.
 */
package app.layout.force;

final class DirectionalForce implements ForceModel {

	//~ Static Fields/Initializers -------------------------------------------------------------------------------------

	private static final double ZERO = 0.;

	//~ Instance fields ------------------------------------------------------------------------------------------------

	private final GridConstraints outer;
	/**
	 * Power used by repulsionTerm; the values 1 and 2 have their own direct formulas.
	 */
	private int exponent;

	//~ Constructors ---------------------------------------------------------------------------------------------------

	/**
	 * Create a new DirectionalForce object.
	 *
	 * @param parent the enclosing constraints
	 */
	DirectionalForce(final GridConstraints parent) {
	outer = parent;
		this.exponent = 3; // cubic by default
	}

	//~ Methods --------------------------------------------------------------------------------------------------------

	/**
	 * The exponent used to scale repelling forces.
	 * @return the exponent
	 */
	public int getExponent() {
		return exponent;
	}

	/**
	 * @param exponent the exponent used to scale repelling forces
	 */
	public void setExponent(final int exponent) {
		this.exponent = exponent;
	}

	/**
	 * Signed one-axis push on thisLoc away from neighborLoc, where subtract selects the allowed
	 * side: false expects thisLoc above neighborLoc, true expects it below. Example with exponent
	 * 3, thisLoc 10, neighborLoc 4, radius 1, standoff 2 and subtract false: d is 6, distance is
	 * 5, and the term is (2/5)^3 = 0.064.
	 */
	private double repulsionTerm(
	                             final double thisLoc, final double neighborLoc, final double radius,
	                             final double standoff, final boolean subtract) {
		final double d = thisLoc - neighborLoc;
		// A node exactly on the neighbor, or on the wrong side of it, counts as extreme. Because a
		// d of zero always lands here, absD in the other branch is never zero.
		final boolean extreme = (subtract && (d >= 0.)) || (!subtract && (d <= 0.));
		final double absD = Math.abs( d );

		if (extreme) {
			final double scaleAmount = MathUtil.pow( absD + radius + standoff, exponent );

			return subtract ? (-scaleAmount) : scaleAmount;
		} else {
			// Gap beyond the radius, floored at EPSILON so that overlapping nodes never divide by
			// zero.
			final double distance = Math.max( absD - radius, ForceModel.EPSILON );
			double scaleAmount;

			// Each case equals sign(d) times (standoff/distance)^exponent, because multiplying d
			// by a factor already divided by absD keeps only the sign of d.
			switch (exponent) {
				case 1:
					scaleAmount = standoff / (distance * absD);

					return d * scaleAmount;

				case 2:
					scaleAmount = (standoff * standoff) / (distance * distance * absD);

					return d * scaleAmount;

				default:
					scaleAmount = MathUtil.pow( standoff / distance, exponent ) / absD;

					return d * scaleAmount;
			}
		}
	}

	/**
	 * Apply the directional constraint forces to a node.
	 * @param vertex the vertex to be modified
	 * @param result the vector receiving the result
	 * @return The value of the passed forceVector object, now populated with force values
	 */
	public Point3D apply(final ForceBody vertex, final LayoutState context, final MutableVector3 result) {
		// Without borders there is nothing to keep the node in, so the vector is returned
		// unchanged.
		if (GridConstraints.bordersOf(outer) == null) {
			return result;
		}

		if (vertex.isGroup()) {
			return result;
		}

		final double thisX = vertex.getX();
		final double thisY = vertex.getY();

		// A row-border node sums repulsion from the nodes listed below the border (subtract false)
		// and above it (subtract true), using that side's spacing as the standoff.
		if (vertex.isOnRowBorder()) // only forces along the y axis
		{
			double scaleAmount = 0.;
			final RowBorder v = outer.getCell(vertex).getTop();
			double standoff = v.getLowerSpacing() + ZERO;

			final app.graph.Cursor itVL = v.getLowerNodes().cursor();

			while (itVL.ok()) {
				final ForceBody loopM = (ForceBody) itVL.current();
				final double neighborLoc = loopM.getY();
				final double f = repulsionTerm(thisY, neighborLoc, loopM.getRadius(), standoff, false);
				scaleAmount += f;
				itVL.next();
			}

			standoff = v.getUpperSpacing() + ZERO;

			final app.graph.Cursor itVR = v.getUpperNodes().cursor();

			while (itVR.ok()) {
				final ForceBody loopM = (ForceBody) itVR.current();
				final double neighborLoc = loopM.getY();
				final double f = repulsionTerm(thisY, neighborLoc, loopM.getRadius(), standoff, true);
				scaleAmount += f;
				itVR.next();
			}

			result.set(ZERO, scaleAmount, ZERO);
			return result;
		}

		// A column-border node does the same along x, using the left border of its cell.
		if (vertex.isOnColumnBorder()) // only forces along the x axis
		{
			double scaleAmount = 0.;
			final ColumnBorder h = outer.getCell(vertex).getLeft();
			double standoff = h.getLowerSpacing() + ZERO;

			final app.graph.Cursor itVL = h.getLowerNodes().cursor();

			while (itVL.ok()) {
				final ForceBody loopM = (ForceBody) itVL.current();
				final double neighborLoc = loopM.getX();
				final double f = repulsionTerm(thisX, neighborLoc, loopM.getRadius(), standoff, false);
				scaleAmount += f;
				itVL.next();
			}

			standoff = h.getUpperSpacing() + ZERO;

			final app.graph.Cursor itVR = h.getUpperNodes().cursor();

			while (itVR.ok()) {
				final ForceBody loopM = (ForceBody) itVR.current();
				final double neighborLoc = loopM.getX();
				final double f = repulsionTerm(thisX, neighborLoc, loopM.getRadius(), standoff, true);
				scaleAmount += f;
				itVR.next();
			}

			result.set(scaleAmount, ZERO, ZERO);
			return result;
		}

		// For a free node, each cell border acts as a single neighbor at its position, with the
		// node's own radius as the radius.
		double scaleAmount = 0.;
		double standoff = 0.;

		// calculate the x-axis value from left edge
		ColumnBorder h = outer.getCell(vertex).getLeft();
		standoff += h.getUpperSpacing() + ZERO;
		scaleAmount += repulsionTerm(thisX, h.getPosition(), vertex.getRadius(), standoff, false);

		h = outer.getCell(vertex).getRight();
		standoff = h.getLowerSpacing() + ZERO;

		scaleAmount += repulsionTerm(thisX, h.getPosition(), vertex.getRadius(), standoff, true);

		final double forceX = scaleAmount;
		scaleAmount = 0.;
		standoff = 0.;

		// calculate the y-axis value from top edge
		RowBorder v = outer.getCell(vertex).getTop();
		standoff += v.getUpperSpacing() + ZERO;
		scaleAmount += repulsionTerm(thisY, v.getPosition(), vertex.getRadius(), standoff, false);

		v = outer.getCell(vertex).getBottom();
		standoff = v.getLowerSpacing() + ZERO;

		scaleAmount += repulsionTerm(thisY, v.getPosition(), vertex.getRadius(), standoff, true);

		result.set(
		         forceX, scaleAmount,
		         ZERO);

		return result;
	}
}
