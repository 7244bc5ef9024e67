package app.layout.force;

import java.util.Map;

/** A partition grid for the partition forces: its column and row lines, and the cell of each node. */
class ForceLayout {
    private final ColumnBorder[] columns;
    private final RowBorder[] rows;
    private final Map cells;

    ForceLayout(ColumnBorder[] columns, RowBorder[] rows, Map cells) {
        this.columns = columns;
        this.rows = rows;
        this.cells = cells;
    }

    static ColumnBorder[] getColumns(ForceLayout layout) {
        return layout.columns;
    }

    static RowBorder[] getRows(ForceLayout layout) {
        return layout.rows;
    }

    /** The distance from column line i to the next one. */
    static double getColumnGap(ForceLayout layout, int i) {
        // Needs i + 1 below the number of lines: lines at 0 and 120 give gap 0 of 120.
        return layout.columns[i + 1].getPosition() - layout.columns[i].getPosition();
    }

    static double getRowGap(ForceLayout layout, int i) {
        return layout.rows[i + 1].getPosition() - layout.rows[i].getPosition();
    }

    Appearance getAppearance(ForceBody body) {
        // Keyed by graph node; a node without a cell gives null.
        return (Appearance) cells.get(body.getNode());
    }
}
