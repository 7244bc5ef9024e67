/*
 * Walks a cell list by following each cell's next and prev links; it stands on nothing once it
 * steps off either end.
 */
package app.graph;

/** A cursor over the live cells of a {@link CellList}. */
public abstract class ListCursor implements Cursor {
    private final CellList list;
    private ListCell cell;

    protected ListCursor(CellList list) {
        this.list = list;
        this.cell = list.firstCell();
    }

    public boolean ok() {
        return cell != null;
    }

    public void next() {
        // Throws NullPointerException when the cursor stands on nothing; check ok() first.
        cell = cell.next;
    }

    public void prev() {
        cell = cell.prev;
    }

    public Object current() {
        return cell.value;
    }

    public void toFirst() {
        cell = list.firstCell();
    }

    public void toLast() {
        cell = list.lastCell();
    }

    public int size() {
        return list.size();
    }
}
