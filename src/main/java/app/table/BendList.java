package app.table;

import app.graph.CellList;

/** The bends of an edge, from its source to its target. */
public class BendList extends CellList {
    /** The first bend, or null. */
    public Bend2 getFirst() {
        return isEmpty() ? null : (Bend2) first();
    }
}
