/*
 * Checks that ViewChangeHandler moves the clipboard's PASTE action to each newly current view only
 * after a view has been registered with the ClipboardController. The view given up loses the
 * entry, and getLastView follows the handler.
 */
package app.table;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.swing.AbstractAction;

import org.junit.Test;

public class ViewChangeHandlerTest {
    @Test
    public void thePasteActionMovesToTheNewViewOnlyWhileAttached() {
        EditSession session = new EditSession();
        ClipboardController clipboard = new ClipboardController(session, new EditSession(), new AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
            }
        });
        GraphView first = new GraphView(session), second = new GraphView(session), third = new GraphView(session);
        ViewChangeHandler handler = new ViewChangeHandler(clipboard);
        // No view is registered yet, so this change installs nothing on first.
        handler.currentViewChanged(first);
        assertNull(first.getActionMap().get("PASTE"));
        clipboard.register(first);
        handler.currentViewChanged(second);
        assertNull(first.getActionMap().get("PASTE"));
        assertNotNull(second.getActionMap().get("PASTE"));
        // getLastView reports third even though registration was done on first, and second gives
        // up its entry.
        handler.currentViewChanged(third);
        assertSame(third, ClipboardController.getLastView(clipboard));
        assertNull(second.getActionMap().get("PASTE"));
    }
}
