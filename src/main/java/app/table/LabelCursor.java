/*
 * Wraps a list cursor so that current, bend and label all return the same present element, cast to
 * Bend.
 */
package app.table;

import app.graph.ListCursor;
import app.graph.Cursor;
import app.graph.CellList;

/** A cursor over bends. */
public interface LabelCursor extends Cursor {
    Bend current();

    default Bend bend() {
        return current();
    }

    /**
     * A second name for bend(), so it yields a bend, not a label object.
     */
    default Bend label() {
        return bend();
    }

    /** A cursor over the bends in the list. */
    static LabelCursor of(CellList bends) {
        class Cells extends ListCursor implements LabelCursor {
            Cells() {
                super(bends);
            }

            public Bend current() {
                // The cast throws ClassCastException if the list holds a non-Bend element.
                return (Bend) super.current();
            }
        }
        return new Cells();
    }
}
