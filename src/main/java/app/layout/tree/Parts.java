package app.layout.tree;

import java.util.ArrayList;

/** The rows or the columns of one part of a table: a row or column added here knows this list as its place. */
class Parts extends ArrayList {
    public boolean add(Object part) {
        super.add(part);
        // Both inserts, at the end or at an index, set the part's place, so TablePart.reset can
        // find the list and splice into it.
        placeIn(part);
        return true;
    }

    public void add(int index, Object part) {
        super.add(index, part);
        placeIn(part);
    }

    private void placeIn(Object part) {
        ((TablePart) part).place = this;
    }
}
