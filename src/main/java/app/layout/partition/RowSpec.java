/*
 * Holds one row's values as immutable fields, set once by the constructor and returned as they are
 * by the getters, so each instance keeps the values it was built with.
 */
package app.layout.partition;

/** A row of a partition grid: where it starts, how high it is and its insets. */
public class RowSpec {
    private final int index;
    private final double origin;
    private final double height;
    private final double topInset;
    private final double bottomInset;

    /**
     * Takes the values without any check, so a negative height or inset is stored exactly as
     * given.
     */
    public RowSpec(int index, double origin, double height, double topInset, double bottomInset) {
        this.index = index;
        this.origin = origin;
        this.height = height;
        this.topInset = topInset;
        this.bottomInset = bottomInset;
    }

    public int getIndex() {
        return index;
    }

    public double getOrigin() {
        return origin;
    }

    public double getHeight() {
        return height;
    }

    public double getTopInset() {
        return topInset;
    }

    public double getBottomInset() {
        return bottomInset;
    }
}
