package app.grid;

import app.layout.partition.RowSpec;

/** A partition row under the names of the cluster boxes: its top and bottom margins. */
public class Margins extends RowSpec {
    public Margins(int index, double origin, double height, double top, double bottom) {
        super(index, origin, height, top, bottom);
    }

    public double getTop() {
        // Same value as getTopInset(); getBottom gives getBottomInset().
        return getTopInset();
    }

    public double getBottom() {
        return getBottomInset();
    }
}
