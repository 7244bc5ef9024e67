package app.layout.force;

import app.layout.partition.ColumnSpec;
import app.layout.partition.RowSpec;

/** The partition cell of a node in a {@link ForceLayout}. */
class Appearance extends GridCellOptions {
    /**
     * The node's column and row specs; GridCellOptions keeps them as column and row.
     */
    Appearance(ColumnSpec column, RowSpec row) {
        super(column, row);
    }
}
