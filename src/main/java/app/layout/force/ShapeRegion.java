package app.layout.force;

/**
 * A rule that keeps nodes on one side of a shape's border. A node on the wrong side is pushed
 * back across the border, the harder the farther it is over.
 */
class ShapeRegion {
    /** Side: the nodes stay inside the shape. */
    static final int INSIDE = 1;
    /** Side: the nodes stay outside the shape. */
    static final int OUTSIDE = 2;
    /** Mode: the whole body of a node counts, not only its centre. */
    static final int EXCLUSIVE = 4;

    private final RoundedBox shape;
    private final int side;
    private final double offset;
    private final double strength;
    private double weight = 1.0;
    /**
     * Starts at 0. Only a value equal to EXCLUSIVE adds the body radius.
     */
    private int mode;

    /**
     * @param offset how far the nodes keep from the border on their side
     * @param strength the push for a node one edge length over the border
     */
    ShapeRegion(RoundedBox shape, int side, double offset, double strength) {
        this.shape = shape;
        this.side = side;
        this.offset = offset;
        this.strength = strength;
    }

    void setWeight(double weight) {
        this.weight = weight;
    }

    void setMode(int mode) {
        this.mode = mode;
    }

    /** Adds the push on the body to the vector; length is the preferred edge length. */
    void push(ForceBody body, MutableVector3 v, double length) {
        double sd = shape.signedDistance(body.getX(), body.getY());
        // How far from the border the node must stay on its side.
        double reach = offset + (mode == EXCLUSIVE ? body.getRadius() : 0);
        // A positive value means the node is too close or across the border. For example, inside
        // with offset 5 and distance -3 gives 2. Any side other than INSIDE is treated as OUTSIDE.
        double over = side == INSIDE ? sd + reach : reach - sd;
        if (over <= 0) {
            return;
        }
        double[] out = shape.outward(body.getX(), body.getY());
        // For inside, the push points against the outward direction. For example, over 20,
        // strength 1, weight 1 and length 100 give 0.2.
        double f = (side == INSIDE ? -1 : 1) * over * strength * weight / Math.max(length, ForceModel.EPSILON);
        // The push lies only in the x-y plane.
        v.addCoords(out[0] * f, out[1] * f, 0);
    }
}
