package app.layout.force;

/**
 * Applies a force toward the circle's center to nodes within the radius.
 * When the force is disabled, the node's radius is taken off the distance
 * and the force points away from the center.
 */
public class CircleRepulsion extends CircleConstraint {

    /** Constructor making no assumptions about the desired state. */
    public CircleRepulsion() {
        super();
    }

    /**
     * Constructs an enabled force with the specified center point and radius.
     * @param  core  the center point of the circle of influence to impose
     * @param  size  the radius of the circle
     */
    public CircleRepulsion(Point3D core, double size) {
        super(core, size);
    }

    /**
     * Constructor that presets the state of the force.
     * @param  core  the center of the circle
     * @param  size  the radius of the circle
     * @param  reflect  <code>true</code> to enable the force
     */
    public CircleRepulsion(Point3D core, double size, boolean reflect) {
        super(core, size, reflect);
    }

    /**
     * Constructor for subclasses that can preset the state.
     * @param  enable  <code>true</code> to turn on the force
     */
    public CircleRepulsion(boolean enable) {
        super(enable);
    }

    /**
     * Computes the force of the circle on a node.
     * @param  attr  the node's attributes to use with the force
     * @param  stable  the computational state of the layout algorithm
     * @param  objectToUse  given by the owner to hold the result of vector op
     * @return  the force vector for the current node
     */
    public Point3D apply(
            ForceBody attr, LayoutState stable, MutableVector3 objectToUse) {
        Point3D q = attr.getLocation();

        double dx = center.getX() - q.getX();
        double dy = center.getY() - q.getY();

        // This holds the squared distance.
        double distance = dx*dx + dy*dy;
        double trueDistance = enabled
                ? Math.sqrt(distance)
                : Math.sqrt(distance) - attr.getRadius();
        if (enabled && ForceFlags.active)
            trueDistance = Math.sqrt(distance) - attr.getRadius();
        // The floor keeps the divisions below finite for a node on the center.
        trueDistance = Math.max(trueDistance, EPSILON);

        if (trueDistance > radius || trueDistance < EPSILON)
            return objectToUse;

        // Calculate the force along the line to the center.
        double percent = distance / (radius * radius * 4.0);
        double magn = Math.exp(-percent) * percent;
        double forceX = (dx / trueDistance) * magn;
        double forceY = (dy / trueDistance) * magn;
        // dx and dy point from the node to the center, so an enabled force pulls inward and a
        // disabled one pushes outward.
        objectToUse.setX(
                enabled ? forceX : -forceX);
        objectToUse.setY(
                enabled ? forceY : -forceY);
        objectToUse.setZ(0.0);

        return objectToUse;
    }
} // end of class CircleRepulsion
