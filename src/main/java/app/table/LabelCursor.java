package app.table;

import app.graph.ListCursor;
import app.graph.Cursor;
import app.graph.CellList;

/** A cursor over bends. */
public interface LabelCursor extends Cursor {
    Bend2 current();

    default Bend2 bend() {
        return (Bend2) current();
    }

    default Bend2 label() {
        return bend();
    }

    /** A cursor over the bends in the list. */
    static LabelCursor of(CellList bends) {
        class Cells extends ListCursor implements LabelCursor {
            Cells() {
                super(bends);
            }

            public Bend2 current() {
                return (Bend2) super.current();
            }
        }
        return new Cells();
    }
}
