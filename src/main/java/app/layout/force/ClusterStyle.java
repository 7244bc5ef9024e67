package app.layout.force;

import app.grid.ClusterMetrics;
import app.grid.Margins;

/** A partition cell under the names of the cluster boxes. */
class ClusterStyle extends GridCellOptions {
    ClusterStyle(ClusterMetrics metrics, Margins margins) {
        super(metrics, margins);
    }

    /**
     * The casts hold because the constructor passes ClusterMetrics as column and Margins as row.
     */
    ClusterMetrics getMetrics() {
        return (ClusterMetrics) getColumn();
    }

    Margins getMargins() {
        return (Margins) getRow();
    }
}
