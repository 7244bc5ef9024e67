package route.planner;

/** A step of a cell path: the cell, and the border crossed to enter it (null for the first). */
class CellPathEntry {
    private final Cell cell;
    /**
     * Null only on the first entry. getPathEndCandidates reads the second entry's border, never
     * the first's.
     */
    private final CellBorder border;

    CellPathEntry(Cell cell, CellBorder border) {
        this.cell = cell;
        this.border = border;
    }

    Cell getCell() {
        return cell;
    }

    CellBorder getBorder() {
        return border;
    }
}
