/*
 * Copies the session's selected nodes through the clipboard controller, then removes each one, all
 * inside one begin/end update; it enables itself only while selection events report a non-empty
 * selection.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;

import app.graph.NodeCursor;

/**
 * The CutAction class copies the selected nodes of the session
 * and then removes them. It is enabled while the selection is not empty.
 */
final class CutAction extends AbstractAction implements PropertyChangeListener {
    private final ClipboardController controller;
    
    CutAction(ClipboardController controller) {
        super("Cut");
        this.controller = controller;
        setEnabled(!controller.isSelectionEmpty());
        controller.addSelectionListener(this);
    }

    public void actionPerformed(ActionEvent event) {        
        EditSession session = controller.getSession();
        session.beginUpdate();
        // Copying runs first, so the nodes still exist when the controller reads them.
        controller.copy(session, session.selectedNodes());
        // The removal pass takes a fresh cursor instead of reusing the one handed to copy.
        NodeCursor nodeIter = session.selectedNodes();
            while (nodeIter.isValid()) {
                session.removeNode(nodeIter.node());
                nodeIter.next();
            }
        session.endUpdate();
        session.updateViews();
    }
    
    public void propertyChange(PropertyChangeEvent event) {
        if (event.getPropertyName().equals("selectionEmpty")) {
            setEnabled(event.getNewValue().equals(Boolean.FALSE));
        }
    }
}
