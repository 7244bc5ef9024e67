package app.graph;

/** A cell of a {@link CellList}: it holds one value and links to its neighbours. */
public class ListCell {
    Object value;
    ListCell next;
    ListCell prev;
    /**
     * Null while the cell is detached; CellList sets it when it links the cell.
     */
    CellList owner;

    ListCell(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public Object getData() {
        return value;
    }

    public Object data() {
        return value;
    }

    public Object current() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /** The following cell, or null at the tail. */
    public ListCell next() {
        // A removed cell still returns its old neighbour here.
        return next;
    }

    /** The preceding cell, or null at the head. */
    public ListCell prev() {
        return prev;
    }

    public ListCell previous() {
        return prev;
    }
}
