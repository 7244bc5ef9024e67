/*
 * Holds one column's values as immutable fields, set once by the constructor and returned as they
 * are by the getters, so each instance keeps the values it was built with.
 */
package app.layout.partition;

/** A column of a partition grid: where it starts, how wide it is and its insets. */
public class ColumnSpec {
    private final int index;
    private final double origin;
    private final double width;
    private final double leftInset;
    private final double rightInset;

    /**
     * Takes the values without any check, so a negative width or inset is stored exactly as given.
     */
    public ColumnSpec(int index, double origin, double width, double leftInset, double rightInset) {
        this.index = index;
        this.origin = origin;
        this.width = width;
        this.leftInset = leftInset;
        this.rightInset = rightInset;
    }

    public int getIndex() {
        return index;
    }

    public double getOrigin() {
        return origin;
    }

    public double getWidth() {
        return width;
    }

    public double getLeftInset() {
        return leftInset;
    }

    public double getRightInset() {
        return rightInset;
    }
}
