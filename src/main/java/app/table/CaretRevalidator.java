/*
 * Caret listener that calls revalidate on its text area at every caret move, so Swing lays the
 * area out again as editing goes on.
 */
package app.table;

import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class CaretRevalidator implements CaretListener {

    

    CaretRevalidator(ZoomPane pane, JTextArea jtextarea)

    {

 

owner = pane;

editor = jtextarea;

    }

    public void caretUpdate(CaretEvent caretevent)

    {

editor.revalidate();

    }

    private final JTextArea editor;

    private final ZoomPane owner;


}
