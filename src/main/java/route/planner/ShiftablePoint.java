package route.planner;

/**
 * A bend that can slide across the segment it starts: by a shift between a least and a greatest
 * one. A flipped point slides up from a horizontal segment or left from a vertical one. The item
 * and layer it is made for are not kept.
 */
class ShiftablePoint {
    private final double x;
    private final double y;
    private boolean flipped;
    private double minShift;
    private double maxShift;
    private double shift;

    /**
     * Item and layer are dropped; the shift and both bounds start at 0, and flipped at false.
     */
    ShiftablePoint(Object item, double x, double y, int layer) {
        this.x = x;
        this.y = y;
    }

    void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    void setMinShift(double minShift) {
        this.minShift = minShift;
    }

    void setMaxShift(double maxShift) {
        this.maxShift = maxShift;
    }

    /** Sets the shift, kept between the least and the greatest one. */
    void setShift(double shift) {
        // E.g. bounds -5 and 5 turn a shift of 8 into 5. Bounds set later do not reclamp the
        // current shift.
        this.shift = Math.max(minShift, Math.min(maxShift, shift));
    }

    double getShift() {
        return shift;
    }

    /**
     * Both directions read the same flag; which one applies depends on the segment's kind.
     */
    boolean isUpward() {
        return flipped;
    }

    boolean isLeftward() {
        return flipped;
    }

    double getX() {
        return x;
    }

    double getY() {
        return y;
    }
}
