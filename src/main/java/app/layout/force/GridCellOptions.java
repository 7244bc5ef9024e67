package app.layout.force;

import app.layout.partition.ColumnSpec;
import app.layout.partition.RowSpec;

/** A cell of a partition grid: a column and a row. */
class GridCellOptions {
    private final ColumnSpec column;
    private final RowSpec row;

    /**
     * Neither part is checked, so either may be null.
     */
    GridCellOptions(ColumnSpec column, RowSpec row) {
        this.column = column;
        this.row = row;
    }

    ColumnSpec getColumn() {
        return column;
    }

    RowSpec getRow() {
        return row;
    }
}
