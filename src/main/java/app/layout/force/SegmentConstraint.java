package app.layout.force;

/**
 * Applies a force along the normal of a line segment to nodes that lie
 * between its two endpoints, on one side of it and within a given distance.
 * The force grows as a node comes closer to the line. When the force is
 * disabled, the node's radius is taken off the distance and the force
 * direction is reversed.
 */
public class SegmentConstraint extends ToggleableForce {

    /** One endpoint of the segment. */
    protected Point3D start;

    /** Second endpoint of the segment. */
    protected Point3D end;

    /** The distance between the two endpoints. */
    protected double length;
    protected double dx;
    protected double dy;

    /** Component of the unit normal of the segment. */
    protected double normalY;

    /** Component of the unit normal of the segment. */
    protected double normalX;

    /** Distance threshold from the line. */
    protected double maxDistance;

    /**
     * Changes the segment used by this force.
     * @param  e1  one endpoint of the segment
     * @param  e2  the other endpoint of the segment
     */
    public void setSegment(Point3D e1, Point3D e2) {
        // The derived fields are computed only here, so the segment must be changed through this
        // method, not by assigning start and end.
        start = e1;
        end = e2;

        dx = e2.getX() - e1.getX();
        dy = e2.getY() - e1.getY();

        // Equal endpoints give a length of 0 and make the normal NaN.
        length = Math.sqrt(dx*dx + dy*dy);
        // For the segment (0,0) to (10,0), normalY is 0 and normalX is -1.
        normalY = dy / length;
        normalX = -dx / length;
    }

    /**
     * Provides the distance from the line within which nodes are affected.
     * @return  the maximum distance from the segment
     */
    public double getMaxDistance() {
        return maxDistance;
    }

    /**
     * Assigns a new distance from the line within which nodes are affected.
     * @param  dist  the new maximum distance from the segment
     */
    public void setMaxDistance(double dist) {
        maxDistance = dist;
    }

    /**
     * Constructs an enabled constraint for the given segment.
     * @param  e1  one endpoint of a line segment
     * @param  e2  the other endpoint of the segment
     * @param  limit  the maximum distance from the line
     */
    public SegmentConstraint(Point3D e1, Point3D e2, double limit) {
        this(e1, e2, limit, true);
    }

    /**
     * Constructor for anyone that needs to set up the initial state of the
     * segment constraint.
     * @param  e1  one endpoint of a line segment
     * @param  e2  the other endpoint of the segment
     * @param  limit  the maximum distance from the line
     * @param  enabled  <code>true</code> to initialize the force
     */
    protected SegmentConstraint(Point3D e1, Point3D e2, double limit,
            boolean enabled) {
        super(enabled);
        setSegment(e1, e2);
        maxDistance = limit;
    }

    /**
     * Computes the force of the segment on a node.
     * @param  attr  the node's attributes to use with the force
     * @param  stable  the computational state of the layout algorithm
     * @param  objectToUse  given by the owner to hold the result of vector op
     * @return  the force vector for the current node
     */
    public Point3D apply(
            ForceBody attr, LayoutState stable, MutableVector3 objectToUse) {
        Point3D q = attr.getLocation();

        double pow = q.getX() - start.getX();
        double n = q.getY() - start.getY();

        // This is the signed perpendicular distance. For that segment, the node (5,-4) gives 4,
        // and nodes on the other side give negative values.
        double distance = (pow*dy - n*dx) / length;

        // When disabled, the node's radius is taken off the distance.
        if (!enabled)
            distance -= attr.getRadius();

        // Only nodes strictly on the positive side and within maxDistance are affected.
        if (distance > maxDistance || distance <= EPSILON)
            return objectToUse;

        // Only nodes between the two endpoints are affected.
        if ((q.getX() - end.getX())*normalX
                - (q.getY() - end.getY())*normalY < 0.0)
            return objectToUse;
        if ((q.getX() - start.getX())*normalX
                - (q.getY() - start.getY())*normalY > 0.0)
            return objectToUse;

        // Calculate the force, scaled against the amount the node is
        // violating the constraint, and along the perpendicular line.
        double impact = 1.0 - distance / maxDistance;
        double forceY = normalY * impact;
        double forceX = normalX * impact;
        // When enabled, the force points toward the line: (5,-4) gets y +0.6. When disabled, it
        // points away from the line.
        objectToUse.setX(
                enabled ? -forceY : forceY);
        objectToUse.setY(
                enabled ? -forceX : forceX);
        objectToUse.setZ(0.0);

        return objectToUse;
    }
} // end of class SegmentConstraint
