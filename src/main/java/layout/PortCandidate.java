package layout;

import diagram.layout.Heading;

/**
 * A possible port at an edge end: the sides of its node it may lie on (bits 1 north, 2 south,
 * 4 east, 8 west; 255 any), a fixed offset from the node centre or none, a strength and a cost.
 * Equality is identity.
 */
public class PortCandidate {
    /** Edge to the collection of candidates for its source end. */
    public static final Object SOURCE_KEY = "layout.PortCandidate.SOURCE_KEY";
    /** Edge to the collection of candidates for its target end. */
    public static final Object TARGET_KEY = "layout.PortCandidate.TARGET_KEY";

    private final double x;
    private final double y;
    /**
     * A bit mask: 5 means north or east; 255 sets every bit, so hasSide is true for each side.
     */
    private final int side;
    private final boolean fixed;
    private final boolean strong;
    private final double cost;

    public PortCandidate(double x, double y, int side, boolean fixed, boolean strong, double cost) {
        this.x = x;
        this.y = y;
        this.side = side;
        this.fixed = fixed;
        this.strong = strong;
        this.cost = cost;
    }

    /** A free candidate on the given sides. */
    public static PortCandidate create(int side) {
        // Free candidates keep offset (0, 0), weak strength and cost 0; isFixed tells them apart
        // from a fixed candidate at the centre.
        return new PortCandidate(0, 0, side, false, false, 0);
    }

    public static PortCandidate create(int side, boolean strong) {
        return new PortCandidate(0, 0, side, false, strong, 0);
    }

    public static PortCandidate createFree(int side) {
        return create(side);
    }

    /** A candidate at the offset (x, y) from the node centre. */
    public static PortCandidate createFixed(double x, double y, int side) {
        return new PortCandidate(x, y, side, true, false, 0);
    }

    public static PortCandidate createFixed(double x, double y, int side, boolean strong) {
        return new PortCandidate(x, y, side, true, strong, 0);
    }

    /** A free candidate on the constraint's side (any side for none), as strong as the constraint. */
    public static PortCandidate from(PortConstraint constraint) {
        // Offsets and cost stay 0; only the side and the strength come from the constraint.
        return create(constraint.isAnySide() ? 255 : constraint.getSide(), constraint.isStrong());
    }

    public int getSide() {
        return side;
    }

    public int getDirectionMask() {
        return side;
    }

    /** The sides; the orientation argument is not used. */
    public int getDirection(byte orientation) {
        return side;
    }

    public boolean hasSide(int bit) {
        return (side & bit) != 0;
    }

    public boolean isFixed() {
        return fixed;
    }

    public boolean isStrong() {
        return strong;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getXOffset() {
        return x;
    }

    public double getYOffset() {
        return y;
    }

    /** The x offset; the orientation and side arguments are not used. */
    public double getXOffset(byte orientation, int side) {
        return x;
    }

    public double getYOffset(byte orientation, int side) {
        return y;
    }

    /** The first of the candidate's sides, in the order north, south, east, west. */
    public Heading getHeading() {
        // Side 6 (south and east) gives DOWN; a side of 0 has no bit set and falls through to
        // LEFT.
        return hasSide(1) ? Heading.UP : hasSide(2) ? Heading.DOWN : hasSide(4) ? Heading.RIGHT : Heading.LEFT;
    }

    /**
     * CandidateUsageComparator orders candidates by this value, lowest cost first.
     */
    public double getCost() {
        return cost;
    }
}
