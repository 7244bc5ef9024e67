/*
 * Restorable observer that records a realizer's origin when built. It can move that origin to 0,0
 * with the realizer locked, and later move it back.
 */
package app.table;

import app.layout.Observer;

final class SnapshotState implements Observer, Restorable {

	private final Session session;
	private final NodeRealizer state;
	private final double startX;
	private final double startY;

	SnapshotState(Session owner, NodeRealizer bounds) {
		this.session = owner;
		this.startX = bounds.x();
		this.startY = bounds.y();
		this.state = bounds;
	}

	public double getStartX() {
		return startX;
	}

	public double getStartY() {
		return startY;
	}

	public void reset() {
		state.setOrigin(0.0, 0.0);
		// The lock is set after the origin moves to 0,0.
		state.setLocked(true);
	}

	public void restore() {
		// Only the origin is restored, and the lock set by reset stays in place.
		state.setOrigin(startX, startY);
	}
}
