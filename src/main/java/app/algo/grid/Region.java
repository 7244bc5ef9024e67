package app.algo.grid;

/**
 * A cell range of a partition grid: the rows from the first to the last and the columns from the
 * first to the last. Two regions over the same lanes are equal.
 */
public class Region {
    private final Row firstRow;
    private final Column firstColumn;
    private final Row lastRow;
    private final Column lastColumn;

    /**
     * Package-private, so a region comes from Grid.area.
     */
    Region(Row firstRow, Column firstColumn, Row lastRow, Column lastColumn) {
        this.firstRow = firstRow;
        this.firstColumn = firstColumn;
        this.lastRow = lastRow;
        this.lastColumn = lastColumn;
    }

    public boolean equals(Object o) {
        if (!(o instanceof Region)) {
            return false;
        }
        Region r = (Region) o;
        // Lanes compare by identity, so regions of two grids are never equal.
        return firstRow == r.firstRow && firstColumn == r.firstColumn && lastRow == r.lastRow && lastColumn == r.lastColumn;
    }

    public int hashCode() {
        // Only the first lanes are hashed. Equal regions share them, so the hash stays consistent
        // with equals.
        return System.identityHashCode(firstRow) * 31 + System.identityHashCode(firstColumn);
    }
}
