package app.layout.tree;

import app.algo.grid.Grid;

/** The lanes a table's columns are placed in: the grid's rows. */
public class ColumnLanes extends Lanes {
    public ColumnLanes(Grid grid) {
        super(grid);
    }

    /**
     * Lane i is grid row i, and laneCount() is the size of the row list.
     */
    public Object laneAt(int index) {
        return grid.rowAt(index);
    }

    public int laneCount() {
        return grid.getRowList().size();
    }
}
