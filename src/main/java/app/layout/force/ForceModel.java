package app.layout.force;

/**
 * A component that models one of the forces acting on the nodes of the simulation.
 */
public interface ForceModel {

	//~ Static Fields/Initializers -------------------------------------------------------------------------------------

	/**
	 * Defines a threshold used to test whether forces are so small that we should simply ignore them.
	 */
	double EPSILON = .001;

	//~ Methods --------------------------------------------------------------------------------------------------------

	/**
	 * Computes the total force acting on a given node, then places that value into the vector object given to the
	 * algorithm.
	 * @param node the node about which forces are to be computed
	 * @param context the current layout state
	 * @param forceVector representation used to cache values and results
	 * @return The value of the passed forceVector object, now populated with force values
	 */

	Point3D apply(ForceBody node, LayoutState context, MutableVector3 forceVector);
}
