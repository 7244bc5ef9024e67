package graph.layout.router;

/** A range along one axis that edges pass through; vertical patches range over y. */
class Patch {
    private final double min;
    private final double max;
    private final boolean vertical;

    /**
     * The bounds are stored as given, and nothing checks that min is at most max.
     */
    Patch(double min, double max, boolean vertical) {
        this.min = min;
        this.max = max;
        this.vertical = vertical;
    }

    double getMin() {
        return min;
    }

    double getMax() {
        return max;
    }

    boolean isVertical() {
        return vertical;
    }
}
