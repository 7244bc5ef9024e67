/*
 * Undoable command that switches a node's mode through the EdgeRouter. execute reads the node's
 * current mode and then acts on the mode it held before: it restores the snapshot for attached,
 * releases for none, and attaches for detached. undo simply runs execute again.
 */
package app.table;

import app.graph.Element2;
import app.graph.Graph;
import hierarchy.tree.EdgeRouter;

class ModeCommand extends Command {

	byte state;
	Graph document;
	static final byte STATE_NONE = 0;
	static final byte STATE_ATTACHED = 1;
	static final byte STATE_DETACHED = 2;

	Element2 node;

	private final EdgeRouter router;

	public ModeCommand(Element2 node, EdgeRouter router) {
		this.node = node;
		this.router = router;
		updateState();
		// The value 1 is STATE_ATTACHED, and only that state keeps a snapshot of the node.
		if (state == 1) {
			document = router.snapshot(node);
		}
	}

	void updateState() {
		// Detached is tested first, so it wins if the router reports both detached and attached.
		if (router.isDetached(node)) {
			state = STATE_DETACHED;
			return;
		}
		if (router.isAttached(node)) {
			state = STATE_ATTACHED;
			return;
		}
		state = STATE_NONE;
	}

	public void execute() {
		// The previous state and snapshot are saved before updateState overwrites them, because
		// the action depends on the earlier mode.
		byte oldState = state;
		Graph oldDocument = document;
		updateState();
		if (state == 1) {
			document = router.snapshot(node);
		}
		if (oldState == 1) {
			router.restore(node, oldDocument);
			return;
		}
		if (oldState == 0) {
			router.release(node);
			return;
		}
		if (oldState == 2) {
			router.attach(node);
		}
	}

	public void undo() {
		execute();
	}
}
