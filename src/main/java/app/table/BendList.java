package app.table;

import app.graph.CellList;

/** The bends of an edge, from its source to its target. */
public class BendList extends CellList {
    /** The first bend, or null. */
    public Bend getFirst() {
        // An empty list yields null without calling first.
        return isEmpty() ? null : (Bend) first();
    }
}
