package app.layout.force.grid;

/** The geometry of a node grid: square cells of one size in rows and columns from an origin. */
public class GridLayout {
    private final double originX;
    private final double originY;
    private final double cellSize;
    private final int columns;
    private final int rows;

    /** The fewest cells of the given size that cover the box from (minX, minY) to (maxX, maxY). */
    public GridLayout(double minX, double minY, double maxX, double maxY, double cellSize) {
        this.originX = minX;
        this.originY = minY;
        this.cellSize = cellSize;
        // For example, 0 to 250 with cells of 100 gives 3 columns. An empty or inverted range
        // still gives 1.
        this.columns = Math.max(1, (int) Math.ceil((maxX - minX) / cellSize));
        this.rows = Math.max(1, (int) Math.ceil((maxY - minY) / cellSize));
    }

    public double getCellSize() {
        return cellSize;
    }

    public int getColumns() {
        return columns;
    }

    public int getRows() {
        return rows;
    }

    /** The column of x; points left or right of the grid fall in its first or last column. */
    public int columnOf(double x) {
        // Points left or right of the grid are clamped into the first or last column.
        return Math.max(0, Math.min(columns - 1, (int) Math.floor((x - originX) / cellSize)));
    }

    public int rowOf(double y) {
        return Math.max(0, Math.min(rows - 1, (int) Math.floor((y - originY) / cellSize)));
    }

    /** Whether the grid covers the box. */
    public boolean covers(double minX, double minY, double maxX, double maxY) {
        // The grid reaches to columns times cellSize from the origin, which may go past the maxX
        // it was built with. For example, 3 columns of 100 reach 300.
        return minX >= originX && minY >= originY && maxX <= originX + columns * cellSize && maxY <= originY + rows * cellSize;
    }
}
