package app.layout.force;

/** The latest value of a series and the one before it. */
class TrendTracker {
    /**
     * Both start at 0, so after the first update previous reads 0.
     */
    private double current;
    private double previous;

    void update(double value) {
        previous = current;
        current = value;
    }

    double getCurrent() {
        return current;
    }

    double getPrevious() {
        return previous;
    }
}
