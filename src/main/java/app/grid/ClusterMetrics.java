package app.grid;

import app.layout.partition.ColumnSpec;

/** A partition column under the names of the cluster boxes: its insets lead and trail. */
public class ClusterMetrics extends ColumnSpec {
    public ClusterMetrics(int index, double origin, double width, double leadingInset, double trailingInset) {
        super(index, origin, width, leadingInset, trailingInset);
    }

    public double getLeadingInset() {
        // Same value as getLeftInset(); getTrailingInset gives getRightInset().
        return getLeftInset();
    }

    public double getTrailingInset() {
        return getRightInset();
    }
}
