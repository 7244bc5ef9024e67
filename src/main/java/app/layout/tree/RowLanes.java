package app.layout.tree;

import app.algo.grid.Grid;

/** The lanes a table's rows are placed in: the grid's columns. */
public class RowLanes extends Lanes {
    public RowLanes(Grid grid) {
        super(grid);
    }

    public Object laneAt(int index) {
        // Rows lie across the grid's columns, so a lane index is a column index.
        return grid.columnAt(index);
    }

    public int laneCount() {
        return grid.getColumnList().size();
    }
}
