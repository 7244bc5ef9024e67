package app.layout.force;

/**
 * Pushes a node with respect to the neighboring columns and rows of its
 * cell. The force follows a power law of the distance and the gap.
 */
final class PowerLawForce implements ForceModel {

    /** The smallest gap used for the force. */
    private static final double MARGIN = 30.0;

    /** @see #getExponent() */
    private int exponent;

    /** The algorithm this force gets parameters from. */
    private final ForceLayout owner;

    /**
     * Creates a new force model with an exponent of 3.
     * @param  algorithm  the layout algorithm using this force
     */
    PowerLawForce(ForceLayout algorithm) {
        owner = algorithm;
        exponent = 3;
    }

    /**
     * Returns the power exponent of the force.
     * @return  the integer value for the power law
     */
    public int getExponent() {
        return exponent;
    }

    /**
     * Assigns the new power exponent of the force.
     * @param  exponent  the integer value for the power law
     */
    public void setExponent(int exponent) {
        this.exponent = exponent;
    }

    /**
     * dist == 0 counts as crossed, so the inverse branches below never divide by zero.
     */
    private double forceMagnitude(double value, double bound,
            double isize, boolean increasing) {
        boolean C = ForceFlags.active;

        // Determine the place of the node relative to the bound.
        double dist = value - bound;
        // left is true when the node is at or beyond the neighboring line on that line's side. It
        // is then pushed back with (diff + isize)^exponent.
        boolean left = (increasing && dist >= 0.0)
                || (!increasing && dist <= 0.0);

        double diff = Math.abs(dist);
        if (left) {
            double spread = PowerCurve.power(diff + isize, exponent);
            spread = increasing ? -spread : spread;
            return spread;
        }

        double diff2;
        // Each inverse case has magnitude (isize/diff)^exponent with the sign of dist, pointing
        // away from the bound. Cases 1 and 2 write this out directly. With isize 30 and diff 60,
        // exponent 3 gives 0.125.
        switch (exponent) {
            case 1:
                diff2 = isize/(diff*diff);
                if (C)
                    break;
                return dist*diff2;
            case 2:
                break;
            default:
                diff2 = PowerCurve.power(isize/diff, exponent) / diff;
                return dist * diff2;
        }
        diff2 = (isize*isize)/(diff*diff*diff);
        if (!C)
            return dist*diff2;
        diff2 = PowerCurve.power(isize/diff, exponent) / diff;
        return dist * diff2;
    }

    private double horizontalForce(ForceBody attr) {
        double sum = 0.0;

        Appearance da = owner.getAppearance(attr);
        int col = da.getColumn().getIndex();

        // The gap at col - 1 lies between columns col - 1 and col. MARGIN makes isize at least 30.
        if (col > 0)
            sum += forceMagnitude(attr.getX(),
                    ForceLayout.getColumns(owner)[col - 1].getCoordinate(),
                    Math.max(MARGIN, ForceLayout.getColumnGap(owner, col - 1)), false);
        if (col + 1 < ForceLayout.getColumns(owner).length)
            sum += forceMagnitude(attr.getX(),
                    ForceLayout.getColumns(owner)[col + 1].getCoordinate(),
                    Math.max(MARGIN, ForceLayout.getColumnGap(owner, col)), true);
        return sum;
    }

    private double verticalForce(ForceBody attr) {
        double sum = 0.0;

        Appearance da = owner.getAppearance(attr);
        int col = da.getRow().getIndex();

        if (col > 0)
            sum += forceMagnitude(attr.getY(),
                    ForceLayout.getRows(owner)[col - 1].getCoordinate(),
                    Math.max(MARGIN, ForceLayout.getRowGap(owner, col - 1)), false);
        if (col + 1 < ForceLayout.getRows(owner).length)
            sum += forceMagnitude(attr.getY(),
                    ForceLayout.getRows(owner)[col + 1].getCoordinate(),
                    Math.max(MARGIN, ForceLayout.getRowGap(owner, col)), true);
        return sum;
    }

    /**
     * Answers the force vector for the node represented by the given node
     * attributes.
     * @param  attr  the attributes and force vector for the specific node
     * @param  stable  the computational state of the layout algorithm
     * @param  objectToUse  calculation object to reuse for the result
     * @return  the final vector this force implies
     */
    public Point3D apply(ForceBody attr,
            LayoutState stable, MutableVector3 objectToUse) {
        // A node that is neither horizontal nor vertical gets objectToUse back unchanged.
        if (attr.isHorizontal()) {
            objectToUse.setCoords(horizontalForce(attr), 0.0, 0.0);
            if (!ForceFlags.active)
                return objectToUse;
        }
        if (attr.isVertical())
            objectToUse.setCoords(0.0, verticalForce(attr), 0.0);
        return objectToUse;
    }
} // end of class PowerLawForce
