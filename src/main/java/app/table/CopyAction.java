/*
 * Swing action that copies the current selection through the clipboard controller and records
 * where a later paste should land. It also listens for selection property changes, so its enabled
 * state follows whether anything is selected.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;

import app.graph.NodeCursor;
import layout.SelectionBounds;

final class CopyAction extends AbstractAction implements PropertyChangeListener {
	private final ClipboardController controller;

	CopyAction(ClipboardController controller) {
		super("Copy");
		this.controller = controller;
		// The starting enabled state comes from the controller. After that, only selectionEmpty
		// property events change it.
		setEnabled(!controller.isCopyBlocked());
		controller.addListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		NodeCursor c;
		GraphContext view = controller.activeSession();
		// Copying, rewinding and measuring all run between beginEdit and endEdit, and commit comes
		// last.
		view.beginEdit();
		c = view.selectionCursor();
		controller.copyTo(view, c);
		// The cursor is rewound so that the bounds computation walks the selection from its start
		// after copyTo has used it.
		c.rewind();
		Rectangle2D r = SelectionBounds.boundsOf(view, c);
		// The top-left corner of the selection bounds goes through pasteLocation, and the result
		// is stored on the controller's action under PASTE_LOCATION.
		controller.getAction().putValue("PASTE_LOCATION", controller.pasteLocation(r.getX(), r.getY()));
		view.endEdit();
		view.commit();
	}

	public void propertyChange(PropertyChangeEvent e) {
		if (e.getPropertyName().equals("selectionEmpty")) {
			// The action is enabled only when the new value reports the selection as not empty.
			setEnabled(e.getNewValue().equals(Boolean.FALSE));
		}
	}
}
