package app.layout.force;

/**
 * Base class of forces that act within a circle given by a center point
 * and a radius. The input arguments can preset the center point and
 * radius, or start in a default configuration and set the parameters later.
 */
public abstract class CircleConstraint extends ToggleableForce {

    /** Center of the circle. */
    protected Point3D center;

    /** Radius of the circle. */
    protected double radius;

    // Default radius.
    private static final int DEFAULT_RADIUS = 150;

    /** Creates a constraint at the origin with the default radius. */
    protected CircleConstraint() {
        // The default is a circle of radius 150 at the origin.
        this(new Origin(), DEFAULT_RADIUS);
    }

    /**
     * Constructs an enabled constraint.
     * @param  core  the center of the circle
     * @param  size  the radius of the circle
     */
    protected CircleConstraint(Point3D core, double size) {
        this(core, size, true);
    }

    /**
     * Constructor for anyone that needs to initialize the state of the
     * constraint.
     * @param  core  the center of the circle
     * @param  size  the radius of the circle
     * @param  enabled  <code>true</code> to initialize the force
     */
    protected CircleConstraint(Point3D core, double size, boolean enabled) {
        super(enabled);
        center = core;
        radius = size;
    }

    /**
     * Constructor for subclasses that can preset the state.
     * @param  enable  <code>true</code> to turn on the force
     */
    protected CircleConstraint(boolean enable) {
        // center stays null and radius 0 until they are set, and CircleRepulsion.apply reads
        // center.
        super(enable);
    }

    /**
     * Provides the center of the circle used by this force.
     * @return  the center of the circle
     */
    public Point3D getCenter() {
        return center;
    }

    /**
     * Assignes the new center of the circle.
     * @param  c2  the new point to use
     */
    public void setCenter(Point3D c2) {
        center = c2;
    }

    /**
     * Provides the radius of the circle.
     * @return  the radius of the circle
     */
    public double getRadius() {
        return radius;
    }

    /**
     * Assignes a new radius for the circle.
     * @param  rho  the new radius for the circle
     */
    public void setRadius(double rho) {
        radius = rho;
    }
} // end of class CircleConstraint
