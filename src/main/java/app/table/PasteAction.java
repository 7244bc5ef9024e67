package app.table;

import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.AbstractAction;

import app.geom.Point2D2;
import app.graph.NodeList;
import app.graph.NodeCursor;
import layout.LayoutSettings;
import layout.SelectionBounds;

/**
 * Pastes the clipboard graph into the session in one update bracket: copies of its nodes, with the
 * edges among them, placed so that their top left corner is at the "PASTE_LOCATION" point (where
 * the nodes were copied from while there is none), become the only selected nodes.
 */
final class PasteAction extends AbstractAction {
    private final GraphContext session;
    private final GraphContext clipboard;

    PasteAction(GraphContext session, GraphContext clipboard) {
        super("Paste");
        this.session = session;
        this.clipboard = clipboard;
    }

    public void actionPerformed(ActionEvent e) {
        // The box is measured on the clipboard before copying, and its corner is the reference for
        // the move below.
        Rectangle2D box = SelectionBounds.boundsOf(clipboard, clipboard.nodes());
        Point2D2 location = (Point2D2) getValue("PASTE_LOCATION");
        session.beginUpdate();
        try {
            NodeList pasted = ClipboardController.copyNodes(clipboard, clipboard.nodes(), session);
            // For example, a box at (20, 30) and a location of (100, 100) move the copies by (80,
            // 70). Without a location the copies keep the clipboard coordinates.
            if (location != null) {
                LayoutSettings.move(session, pasted, location.x - box.getX(), location.y - box.getY());
            }
            // The selection is cleared first, so only the pasted copies end up selected.
            session.clearSelection();
            for (NodeCursor nc = pasted.nodes(); nc.ok(); nc.next()) {
                session.setSelected(nc.node(), true);
            }
        } finally {
            session.endUpdate();
        }
    }
}
