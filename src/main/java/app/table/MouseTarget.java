package app.table;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/** Something under the pointer that {@link MouseRouter} hands mouse events to. */
interface MouseTarget {
    /** Delivers the event to the target. */
    void dispatch(MouseEvent e);

    /** Delivers the event to the target as an event of the given AWT id (enter, exit, ...). */
    void dispatchAs(MouseEvent e, int id);

    /** The cursor to show over the target. */
    Cursor getCursor();

    JComponent getComponent();
}
