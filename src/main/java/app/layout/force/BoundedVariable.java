package app.layout.force;

import app.graph.CellList;

/**
 * Tracks a value of a layout node together with its lower and upper bounds.
 */
abstract class BoundedVariable {

    protected final NodeData node;

    protected int order;

    protected double lowerBound;

    protected final CellList lowerHistory;

    protected double upperBound;

    protected final CellList upperHistory;

    /**
     * Creates a bounded variable for the supplied node.
     *
     * @param node layout node being tracked
     * @param n order of the variable
     */
    BoundedVariable(NodeData node, int n) {
        this.node = node;
        order = n;

        // Bounds start at minus and plus Double.MAX_VALUE, so the value is unbounded until they
        // are changed.
        lowerBound = -Double.MAX_VALUE;
        lowerHistory = new CellList();

        upperBound = Double.MAX_VALUE;
        upperHistory = new CellList();
    }

    public int getOrder() { return order; }

    /**
     * Both bounds are inclusive. A NaN value fails both comparisons, so this returns false.
     */
    public boolean isWithinBounds() {
        double value = currentValue();
        return value >= lowerBound && value <= upperBound;
    }

    public NodeData getNode() { return node; }

    /**
     * Example: bounds 0 and 10 with value 12 give 10. NaN passes through unchanged.
     */
    public double clampedValue() {
        double value = currentValue();
        if (value < lowerBound) {
            return lowerBound;
        }
        if (value > upperBound) {
            return upperBound;
        }
        return value;
    }

    public abstract double currentValue();

    public abstract void setValue(double val);

    public abstract double getStep();

    public abstract double getDelta();

    public CellList getLowerHistory() { return lowerHistory; }

    public CellList getUpperHistory() { return upperHistory; }

    public abstract void recordSample(ForceBody sample);

    public abstract void discardSample(ForceBody sample);

}
