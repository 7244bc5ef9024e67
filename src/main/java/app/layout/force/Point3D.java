package app.layout.force;

/**
 * Read-only position or vector in three dimensions used by the force models.
 */
public interface Point3D {

	//~ Methods --------------------------------------------------------------------------------------------------------

	/**
	 * Get the dot product with the passed Point3D
	 * @param o Second computation factor
	 * @return the computed dot product
	 */
	double dot(Point3D o);

	/**
	 * Get the length of this point.
	 * @return length of this point
	 */
	double length();

	/**
	 * project this location into the plane represented by the 3D vector.
	 * @param norm the plane's normal vector
	 * @param dest the vector receiving the result
	 * @return the result vector
	 */
	MutableVector3 projectInto( Point3D norm, MutableVector3 dest );


	/**
	 * Get the distance to the passed point.
	 * @param e The location to use in the distance calculation
	 * @return The distance value computed.
	 */
	double distanceTo(Point3D e);

	/**
	 * Get the squared distance to the passed point.
	 * @param location the point used in computing the distance
	 * @return the computed squared distance
	 */
	double squaredDistanceTo(Point3D location);


	double getX();

	double getY();

	double getZ();

	/**
	 * Reports whether all three coordinates are zero.
	 */
	boolean isZero();
}
