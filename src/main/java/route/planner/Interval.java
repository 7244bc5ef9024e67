package route.planner;

/** A closed range along one axis, with the position chosen in it; that is its middle. */
class Interval {
    private final double lower;
    private final double upper;

    /** The ends may come in either order. */
    Interval(double a, double b) {
        this.lower = Math.min(a, b);
        this.upper = Math.max(a, b);
    }

    double getLower() {
        return lower;
    }

    double getSize() {
        return upper - lower;
    }

    /**
     * This is the midpoint; e.g. ends 10 and 4 give size 6 and position 7.
     */
    double getPosition() {
        return (lower + upper) / 2;
    }
}
