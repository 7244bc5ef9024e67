package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An adapter that turns a controller action into a Swing AbstractAction.
 */
class ActionItem extends AbstractAction {

	private final ToolController controller;

	ActionItem(ToolController controller, String name) {
		super(name);
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent event) {
		// Every action performs code 1 with the target resolved from the event.
		this.controller.perform((byte) 1, this.controller.resolve(event));
	}
}
