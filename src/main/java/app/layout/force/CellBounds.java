/*
 * Holds the two column lines and two row lines around one partition cell; the four references are
 * set once at construction and only read afterwards through the getters.
 */
package app.layout.force;

/** The four lines around a cell of a partition grid. */
class CellBounds {
    private final ColumnBorder left;
    private final ColumnBorder right;
    private final RowBorder top;
    private final RowBorder bottom;

    CellBounds(ColumnBorder left, ColumnBorder right, RowBorder top, RowBorder bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    ColumnBorder getLeft() {
        return left;
    }

    ColumnBorder getRight() {
        return right;
    }

    RowBorder getTop() {
        return top;
    }

    RowBorder getBottom() {
        return bottom;
    }
}
