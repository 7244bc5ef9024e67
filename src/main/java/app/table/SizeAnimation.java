/*
 * Animates a square frame growing from 50 to 100 units, or shrinking from 100 to 50, around
 * centerX and centerY over 500 milliseconds. start adds a painter for the frame to the view.
 * animate resizes the frame and records the eased progress. finish removes the painter and clears
 * the controller's wheel popup.
 */
package app.table;

import java.awt.geom.AffineTransform;

import app.anim.Animation;

class SizeAnimation implements Animation {
    final private AnimationController controller;
	GraphView view;
	double centerX, centerY;
	boolean shrink;
	double progress;
	AnimatedShape frame;
	Painter animation;
	AffineTransform transform;

	SizeAnimation(AnimationController controller, GraphView view, boolean shrink) {
        this.controller = controller;
		frame = new AnimatedShape(this);
		this.view = view;
		this.shrink = shrink;
	}

	/**
	 * Ease-out mapping t to (1 - 1 / (1 + t)^4) / 0.9375, which is 1 at t = 1, so the end size is
	 * reached.
	 */
	public void animate(double time) {
		if (time > 0) {
			// ease out
			time = (1 - (1 / ((1 + time) * (1 + time) * (1 + time) * (1 + time)))) / 0.9375;
		}
		// Example: at t = 0.5 the eased time is (1 - 1/5.0625)/0.9375, about 0.856, so a growing
		// frame is about 92.8 wide.
		double r = shrink ? 50.0 + 50.0 * (1 - time)
				: 50.0 + 50.0 * time;
		// Keeps the frame centred by placing its corner half the size to the left of and above the
		// centre.
		frame.setFrame(centerX - .5 * r, centerY - .5 * r, r, r);
        frame.progress = time;
	}

	public void finish() {
		view.removePainter(animation);
		AnimationController.setWheelPopup(controller, null);
	}

	public void start() {
        animation = new AnimationPainter(view, frame);
		view.addPainter(animation);
	}

	public long getDuration() {
		return 500;
	}

}
