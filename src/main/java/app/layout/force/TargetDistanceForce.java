package app.layout.force;

/**
 * A force that pulls a node toward a target point in the x/y plane.
 */
public class TargetDistanceForce implements ForceModel {

	//~ Instance fields ------------------------------------------------------------------------------------------------

	private double strength = 0;

	private double restLength = 0;
	private Point3D target = new Vector3(  );

	//~ Constructors ---------------------------------------------------------------------------------------------------

	/**
	 * Create a new TargetDistanceForce object.
	 */
	public TargetDistanceForce(  ) {
	}

	/**
	 * Create a new TargetDistanceForce object.
	 *
	 * @param w vector to use as target
	 * @param k strength constant
	 * @param restLength ideal rest length
	 */
	public TargetDistanceForce( final Point3D w, final double k, final double restLength ) {

		this.strength = k;
		this.restLength = restLength;

		target = w;
	}

	//~ Methods --------------------------------------------------------------------------------------------------------

	public double getStrength(  ) {

		return strength;
	}

	public void setStrength( final double strength ) {

		this.strength = strength;
	}

	public double getRestLength(  ) {

		return restLength;
	}

	public void setRestLength( final double restLength ) {

		this.restLength = restLength;
	}

	public Point3D getTarget(  ) {

		return target;
	}

	public void setTarget( final Point3D w ) {

		this.target = w;
	}

	/**
	 * Works only in the x/y plane; z of the result is always set to 0.
	 */
	public Point3D apply(final ForceBody m, final LayoutState w, final MutableVector3 result) {

		final Point3D loc = m.getLocation();

		final double dx = target.getX(  ) - loc.getX(  );
		final double dy = target.getY(  ) - loc.getY(  );
		final double d = Math.sqrt( ( dx * dx ) + ( dy * dy ) );

		// The node is left alone while its distance to the target stays below restLength minus
		// strength.
		final double effectiveDistance = restLength - strength;

		// Non-positive strength or bound means no force, e.g. strength 2 and rest length 10 pull
		// only beyond distance 8.
		if ( ( strength <= 0 ) || ( effectiveDistance <= 0 ) || ( d < effectiveDistance ) ) {

			return result;
		} else {

			// displacement toward the target, proportional to how far the distance bound is exceeded
			final double scale = ( d - effectiveDistance ) / strength;

			// normalize vector first
			final double ux = ( dx / d ) * scale;
			final double uy = ( dy / d ) * scale;

			result.setX( ux );
			result.setY( uy );
			result.setZ( 0 );

			return result;
		}
	}
}
