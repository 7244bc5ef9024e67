package app.layout.force;

/**
 * Moves a node with respect to the neighboring columns and rows of its
 * cell. The force follows a power law of the distance relative to the
 * gap, which is at least 300.
 */
final class ThresholdForce implements ForceModel {

    /** The smallest gap used for the force. */
    private static final double SCALE = 300.0;

    /** @see #getExponent() */
    private int exponent;

    /** The algorithm this force gets its attributes from. */
    private final ForceLayout owner;

    /**
     * Creates a spacing force with an exponent of 2.
     * @param  algorithm  the layout algorithm using this force
     */
    ThresholdForce(ForceLayout algorithm) {
        owner = algorithm;
        exponent = 2;
    }

    /**
     * Returns the power exponent of the force.
     * @return  the exponent
     */
    public int getExponent() {
        return exponent;
    }

    /**
     * Assignes a new power exponent for the force.
     * @param  exponent  the exponent
     */
    public void setExponent(int exponent) {
        this.exponent = exponent;
    }

    private double magnitude(double corner, double cornerPlus, double inset) {
        boolean C = ForceFlags.active;

        double dist = cornerPlus - corner;
        double diff = Math.abs(dist);

        // Distances below 0.001 yield no force, which also keeps the default branch from dividing
        // by zero.
        if (diff < EPSILON)
            return 0.0;
        // c is at least SCALE, so gaps narrower than 300 are treated as 300.
        double c = Math.max(SCALE, inset);
        double valu;
        // Every case has magnitude (diff/c)^exponent with the sign of dist, pointing toward the
        // neighboring line. With c 300, diff 150 and exponent 2, the magnitude is 0.25.
        switch (exponent) {
            case 1:
                valu = 1.0 / c;
                if (C)
                    break;
                return dist * valu;
            case 2:
                break;
            default:
                valu = PowerCurve.power(diff / c, exponent) / diff;
                return dist * valu;
        }
        valu = diff / (c * c);
        if (!C)
            return dist * valu;
        valu = PowerCurve.power(diff / c, exponent) / diff;
        return dist * valu;
    }

    private double horizontalForce(ForceBody attr) {
        double sum = 0.0;

        Appearance da = owner.getAppearance(attr);
        int col = da.getColumn().getIndex();

        // The two neighbors pull in opposite directions, so a node midway between lines with equal
        // gaps gets a net force of zero.
        if (col > 0)
            sum += magnitude(attr.getX(),
                    ForceLayout.getColumns(owner)[col - 1].getCoordinate(),
                    ForceLayout.getColumnGap(owner, col - 1));
        if (col + 1 < ForceLayout.getColumns(owner).length)
            sum += magnitude(attr.getX(),
                    ForceLayout.getColumns(owner)[col + 1].getCoordinate(),
                    ForceLayout.getColumnGap(owner, col));
        return sum;
    }

    private double verticalForce(ForceBody attr) {
        double sum = 0.0;

        Appearance da = owner.getAppearance(attr);
        int col = da.getRow().getIndex();

        if (col > 0)
            sum += magnitude(attr.getY(),
                    ForceLayout.getRows(owner)[col - 1].getCoordinate(),
                    ForceLayout.getRowGap(owner, col - 1));
        if (col + 1 < ForceLayout.getRows(owner).length)
            sum += magnitude(attr.getY(),
                    ForceLayout.getRows(owner)[col + 1].getCoordinate(),
                    ForceLayout.getRowGap(owner, col));
        return sum;
    }

    /**
     * Produces the horizontal force for a horizontal node, otherwise the
     * vertical force for a vertical node.
     * @param  attr  represents the node and position to apply a force to
     * @param  stable  the computational state of the layout algorithm
     * @param  objectToUse  is used to calculate the result
     * @return  the displacement vector that forms the force
     */
    public Point3D apply(ForceBody attr,
            LayoutState stable, MutableVector3 objectToUse) {
        // A horizontal node gets only the horizontal force. A node that is neither gets
        // objectToUse back unchanged.
        if (attr.isHorizontal()) {
            objectToUse.setCoords(horizontalForce(attr), 0.0, 0.0);
            if (!ForceFlags.active)
                return objectToUse;
        }
        if (attr.isVertical())
            objectToUse.setCoords(0.0, verticalForce(attr), 0.0);
        return objectToUse;
    }
} // end of class ThresholdForce
