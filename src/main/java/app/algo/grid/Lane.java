package app.algo.grid;

/**
 * A lane of a partition grid: a row or a column. It has a start and a size along its axis, a
 * minimal size, the span it needs beyond that minimum, and can be fixed to keep its size.
 */
public abstract class Lane {
    /**
     * A new lane starts at 0 with size, minimum and span 0, and is not fixed.
     */
    private double start;
    private double size;
    private double min;
    private double span;
    private boolean fixed;

    public double getStart() {
        return start;
    }

    public void setStart(double start) {
        this.start = start;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        // Stored as given, with no check against the minimum.
        this.size = size;
    }

    /** Where the lane ends: its start plus its size. */
    public double getEnd() {
        // For example, start 10 and size 30 end at 40.
        return start + size;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getSpan() {
        return span;
    }

    public void setSpan(double span) {
        this.span = span;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }
}
