package app.algo.grid;

import app.graph.CellList;

/**
 * A partition grid: a list of rows and a list of columns; a node placed in a region lies in the
 * cells where those rows and columns cross. A layout finds the grid and the element regions in
 * the graph's data under {@link #GRID_KEY} and {@link #GRAPH_KEY}.
 */
public class Grid {
    /** The data key of the grid. */
    public static final Object GRID_KEY = "app.algo.grid.Grid.GRID_KEY";

    /** The data key of the map from elements to their regions. */
    public static final Object GRAPH_KEY = "app.algo.grid.Grid.GRAPH_KEY";

    /**
     * Both lists hold lanes in order, and the index of a lane is its position here.
     */
    private final CellList rows = new CellList();
    private final CellList columns = new CellList();

    /**
     * A count of 0 or less adds no lanes of that kind.
     */
    public Grid(int rowCount, int columnCount) {
        for (int i = 0; i < rowCount; i++) {
            rows.add(new Row());
        }
        for (int i = 0; i < columnCount; i++) {
            columns.add(new Column());
        }
    }

    public Row rowAt(int index) {
        return (Row) rows.get(index);
    }

    public Column columnAt(int index) {
        return (Column) columns.get(index);
    }

    /** A new row after the last one. */
    public Row addRow() {
        Row row = new Row();
        rows.add(row);
        return row;
    }

    /** A new column after the last one. */
    public Column addColumn() {
        Column column = new Column();
        columns.add(column);
        return column;
    }

    /** The region from row r0 and column c0 to row r1 and column c1. */
    public Region area(int r0, int c0, int r1, int c1) {
        // The region holds the lane objects rather than indices, so lanes added later do not
        // change which lanes it covers.
        return new Region(rowAt(r0), columnAt(c0), rowAt(r1), columnAt(c1));
    }

    /** The single cell where the row and the column cross. */
    public Region area(Row row, Column column) {
        return new Region(row, column, row, column);
    }

    /** The rows in order; removing one removes it from the grid. */
    public CellList getRowList() {
        // This is the grid's own list, so changes to it change the grid.
        return rows;
    }

    /**
     * This is the grid's own list, so changes to it change the grid.
     */
    public CellList getColumnList() {
        return columns;
    }
}
