/*
 * Keeps values in ListCell objects linked through prev and next, and tracks head, tail and size
 * itself. The same cells are reached three ways: as a standard List through AbstractSequentialList
 * and CellIterator, through cell-level calls that hand out, unlink and re-link cells, and through
 * ListCursor-based cursors over this list. Every change to the structure or order increments
 * modCount. A linked cell's owner is set to this list and cleared when removeCell unlinks it.
 */
package app.graph;

import java.util.AbstractSequentialList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * A doubly linked list whose cells ({@link ListCell}) can be held, removed and re-linked.
 */
public class CellList extends AbstractSequentialList {
    private ListCell head;
    private ListCell tail;
    private int size;

    public CellList() {
    }

    /**
     * AbstractCollection's addAll calls add for each element of c, in its iteration order.
     */
    public CellList(Collection c) {
        addAll(c);
    }

    public int size() {
        return size;
    }

    /**
     * Always returns true, so duplicates are stored as separate cells.
     */
    public boolean add(Object o) {
        append(o);
        return true;
    }

    /** Appends a value and returns its cell. */
    public ListCell append(Object o) {
        ListCell cell = new ListCell(o);
        appendCell(cell);
        return cell;
    }

    /** Prepends a value and returns its cell. */
    public ListCell insert(Object o) {
        ListCell cell = new ListCell(o);
        insertCellBefore(cell, head);
        return cell;
    }

    public void push(Object o) {
        insert(o);
    }

    /** Removes and returns the first value. */
    public Object pop() {
        // pop takes from the head, where insert and push also add, so push followed by pop behaves
        // as a stack.
        if (head == null) {
            throw new NoSuchElementException();
        }
        return removeCell(head);
    }

    /** Links a detached cell at the tail. */
    public void appendCell(ListCell cell) {
        // The cell must be detached, because its prev and next are overwritten. A cell still
        // linked into another list would leave that list pointing at it.
        insertCellBefore(cell, null);
    }

    /** Links a detached cell before the given cell, or at the tail when that is null. */
    private void insertCellBefore(ListCell cell, ListCell ref) {
        cell.owner = this;
        cell.next = ref;
        // With ref null the cell follows the old tail. With ref equal to head, its prev is null
        // and it becomes the head. Inserting into an empty list makes the cell both head and tail.
        cell.prev = ref == null ? tail : ref.prev;
        if (cell.prev == null) {
            head = cell;
        } else {
            cell.prev.next = cell;
        }
        if (ref == null) {
            tail = cell;
        } else {
            ref.prev = cell;
        }
        size++;
        modCount++;
    }

    /**
     * Unlinks a cell and returns its value. The cell keeps its links, so a cursor that stands on it
     * can still move on.
     */
    public Object removeCell(ListCell cell) {
        // The cell must belong to this list. The unlink uses only the cell's own prev and next,
        // and size drops by one.
        if (cell.prev == null) {
            head = cell.next;
        } else {
            cell.prev.next = cell.next;
        }
        if (cell.next == null) {
            tail = cell.prev;
        } else {
            cell.next.prev = cell.prev;
        }
        cell.owner = null;
        size--;
        modCount++;
        return cell.value;
    }

    public ListCell firstCell() {
        return head;
    }

    /**
     * Returns the head, like firstCell.
     */
    public ListCell oldestCell() {
        return head;
    }

    public ListCell lastCell() {
        return tail;
    }

    public Object first() {
        if (head == null) {
            throw new NoSuchElementException();
        }
        return head.value;
    }

    public void clear() {
        // Only head, tail and size are reset; the cells themselves are not touched.
        head = tail = null;
        size = 0;
        modCount++;
    }

    public Cursor cursor() {
        return new ListCursor(this) {
        };
    }

    /**
     * Returns the plain cursor, not a NodeCells, so its current() is not typed as Element2.
     */
    public Cursor nodes() {
        return cursor();
    }

    public void sort(Comparator c) {
        // Sorts a copy of the values and writes them back into the existing cells in order. Cells
        // keep their positions while values move between them: cells A holding 3 and B holding 1
        // end as A holding 1 and B holding 3.
        ArrayList values = new ArrayList(this);
        values.sort(c);
        ListCell cell = head;
        for (int i = 0; i < values.size(); i++) {
            cell.value = values.get(i);
            cell = cell.next;
        }
        modCount++;
    }

    public ListIterator listIterator(int index) {
        // Walks from the head to the index, so positioning costs time in proportion to the index.
        return new CellIterator(index);
    }

    /** Walks the cells; the cell removed last by {@link #remove()} keeps its links. */
    private class CellIterator implements ListIterator {
        private ListCell nextCell;
        private ListCell lastReturned;
        private int nextIndex;

        CellIterator(int index) {
            // The index may equal size, which places the iterator after the last cell with
            // nextCell null.
            if (index < 0 || index > size) {
                throw new IndexOutOfBoundsException(String.valueOf(index));
            }
            nextCell = head;
            for (; nextIndex < index; nextIndex++) {
                nextCell = nextCell.next;
            }
        }

        public boolean hasNext() {
            return nextIndex < size;
        }

        public Object next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            lastReturned = nextCell;
            nextCell = nextCell.next;
            nextIndex++;
            return lastReturned.value;
        }

        public boolean hasPrevious() {
            return nextIndex > 0;
        }

        public Object previous() {
            if (!hasPrevious()) {
                throw new NoSuchElementException();
            }
            // Past the end nextCell is null, so stepping back starts from the tail.
            nextCell = nextCell == null ? tail : nextCell.prev;
            lastReturned = nextCell;
            nextIndex--;
            return lastReturned.value;
        }

        public int nextIndex() {
            return nextIndex;
        }

        public int previousIndex() {
            return nextIndex - 1;
        }

        public void remove() {
            if (lastReturned == null) {
                throw new IllegalStateException();
            }
            // After previous(), the returned cell is nextCell, so the iterator moves past it and
            // the index stays the same. After next(), the returned cell lies behind, so the index
            // drops: a next() that returned index 2 leaves nextIndex at 3, and remove sets it to
            // 2.
            if (lastReturned == nextCell) {
                nextCell = nextCell.next;
            } else {
                nextIndex--;
            }
            removeCell(lastReturned);
            lastReturned = null;
        }

        public void set(Object o) {
            if (lastReturned == null) {
                throw new IllegalStateException();
            }
            lastReturned.value = o;
        }

        public void add(Object o) {
            // Inserts before nextCell, at nextIndex, and steps past the new value, so a following
            // next() returns the element that was next before. Clearing lastReturned makes set and
            // remove need a fresh next or previous.
            insertCellBefore(new ListCell(o), nextCell);
            nextIndex++;
            lastReturned = null;
        }
    }

    /**
     * A cursor over this list whose current() is narrowed to Element2. The cast throws
     * ClassCastException for a value of another type.
     */
    class NodeCells extends ListCursor implements NodeCursor {
        NodeCells() {
            super(CellList.this);
        }

        public Element2 node() {
            return (Element2) super.current();
        }

        public Element2 current() {
            return node();
        }
    }

    /**
     * The same for edges: current() is narrowed to Edge.
     */
    class EdgeCells extends ListCursor implements EdgeCursor {
        EdgeCells() {
            super(CellList.this);
        }

        public Edge edge() {
            return (Edge) super.current();
        }

        public Edge current() {
            return edge();
        }
    }
}
