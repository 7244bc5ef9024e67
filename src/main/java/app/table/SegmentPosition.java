package app.table;

/**
 * The model parameter of a {@link CurveArrowStyle}: a ratio along one segment of the edge path, or
 * along the whole path when the segment index is negative.
 */
public class SegmentPosition {
    private final double ratio;
    private final int segmentIndex;

    public SegmentPosition(double ratio, int segmentIndex) {
        this.ratio = ratio;
        this.segmentIndex = segmentIndex;
    }

    public double getRatio() {
        return ratio;
    }

    public int getSegmentIndex() {
        return segmentIndex;
    }
}
