/*
 * Status listener that calls the owner task's finisher whenever an event with code 4 arrives and
 * ignores all other codes.
 */
package app.table;

import app.event.StatusEvent;
import app.event.StatusListener;

class StateChangeListener implements StatusListener {

	private final NotifyingTask owner;

	StateChangeListener(NotifyingTask owner) {
		this.owner = owner;
	}

	public void statusChanged(StatusEvent object) {
		if (object.getCode() == 4) {
			owner.finisher.finish();
		}
	}
}
