package app.layout.force.grid;

import java.util.ArrayList;
import java.util.List;

import app.graph.Element2;

/** Nodes sorted into the square cells of a {@link GridLayout} by their coordinates. */
public class NodeGrid {
    private final GridLayout layout;
    private final GridCell[][] cells;

    public NodeGrid(GridLayout layout) {
        this.layout = layout;
        // The array's runtime type is GridNeighbor[], so storing a plain GridCell in it throws
        // ArrayStoreException.
        cells = new GridNeighbor[layout.getRows()][layout.getColumns()];
        for (int r = 0; r < cells.length; r++) {
            for (int c = 0; c < cells[r].length; c++) {
                cells[r][c] = new GridNeighbor(r, c, layout.getCellSize());
            }
        }
    }

    /** The cells by row and column. */
    public GridCell[][] getCells() {
        // Returns the array itself, so changes to it change the grid.
        return cells;
    }

    /** The cell of a point; points outside the grid belong to the nearest border cell. */
    public GridCell cellAt(double x, double y) {
        // Both indices are clamped, so every point maps to some cell.
        return cells[layout.rowOf(y)][layout.columnOf(x)];
    }

    public void addNode(Element2 node, double x, double y, double z) {
        cellAt(x, y).add(node, x, y, z);
    }

    /** Removes the node, which must have been added under the same coordinates. */
    public void removeNode(Element2 node, double x, double y, double z) {
        // The cell is found from the coordinates, so other coordinates may pick a different cell.
        cellAt(x, y).remove(node, x, y, z);
    }

    /** The cells that share a side with the cell. */
    public List getAdjacentCells(GridCell cell) {
        return around(cell, false);
    }

    /** The cells that share a side or a corner with the cell. */
    public List getNeighborCells(GridCell cell) {
        return around(cell, true);
    }

    private List around(GridCell cell, boolean corners) {
        List result = new ArrayList();
        for (int dr = -1; dr <= 1; dr++) {
            for (int dc = -1; dc <= 1; dc++) {
                int r = cell.getRow() + dr, c = cell.getColumn() + dc;
                // Skips the cell itself. Without corners, only cells in the same row or the same
                // column count. Border cells have fewer neighbours.
                if ((dr != 0 || dc != 0) && (corners || dr == 0 || dc == 0)
                        && r >= 0 && r < cells.length && c >= 0 && c < cells[r].length) {
                    result.add(cells[r][c]);
                }
            }
        }
        return result;
    }
}
