package app.view;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.graph.Cursor;

/** Turns cursors into iterators. */
public class Iterables {
    private Iterables() {
    }

    /** An iterator over the elements from the cursor's current one to its end. */
    public static Iterator toIterator(Cursor cursor) {
        // The copy is made at once. The cursor is left at its end, and later changes to its
        // elements do not show in the iterator.
        List items = new ArrayList();
        for (; cursor.ok(); cursor.next()) {
            items.add(cursor.current());
        }
        return items.iterator();
    }
}
