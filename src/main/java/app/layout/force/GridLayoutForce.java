package app.layout.force;

/**
 * Grid-based force that combines forces from the node's own spatial cell with forces from
 * neighboring cells.
 */
class GridLayoutForce extends ForceApplier implements ForceModel {

	//~ Instance fields ------------------------------------------------------------------------------------------------

	private final GridForceModel outer;

	//~ Constructors ---------------------------------------------------------------------------------------------------

	private GridLayoutForce(final GridForceModel parent)
		{
		super(parent, null);
		outer = parent;
		}

	//~ Methods --------------------------------------------------------------------------------------------------------

	/**
	 * Calculate the effects of all defined forces on the passed vertex.
	 *
	 * @param vertex the vertex of concern to this force
	 * @param forceVector the force vector in which results are to be returned
	 */
	protected void accumulate(final ForceBody vertex, final LayoutState context, final MutableVector3 forceVector) {
		final Point3D vec = vertex.getLocation();

		final LayoutContext layout = context.getLayoutGraph();
		// The spatial tree must already exist for this layout; the node's cell is looked up by x
		// and y only, so z is ignored.
		final app.layout.force.grid.NodeGrid filter = ForceSupport.spatialTreeOf( layout );

		final app.layout.force.grid.GridCell source = filter.cellAt( vec.getX(), vec.getY() );

		// Own cell first, then neighbors; both add into the same vector.
		applyCellForces( vertex, forceVector, source, vec );
		applyNeighborForces( vertex, forceVector, filter, source, vec );
	}

	static GridLayoutForce create(final GridForceModel parent) {
		return new GridLayoutForce(parent);
	}

	protected void applyLayout(final ForceBody vertex, final LayoutState context, final MutableVector3 forceVector) {
		accumulate(vertex, context, forceVector);
	}

	public Point3D apply(final ForceBody vertex, final LayoutState context, final MutableVector3 forceVector) {
		initialize(vertex, context, forceVector);
		return forceVector;
	}
}
