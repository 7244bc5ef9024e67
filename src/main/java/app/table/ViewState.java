/*
 * Mutable holder for a view's graph view, transform, visible flag and enabled flag. It has plain
 * getters and setters that do no checks.
 */
package app.table;

import java.awt.geom.AffineTransform;

public class ViewState {

	private GraphView shape;
	/**
	 * This starts null until set, and getTransform returns the stored object itself, so changes
	 * made by a caller show here.
	 */
	private AffineTransform transform;
	/**
	 * Both flags start false until they are set.
	 */
	private boolean visible;
	private boolean enabled;


	public AffineTransform getTransform() {
		return transform;
	}

	public void setTransform(AffineTransform transform) {
		this.transform = transform;
	}

	public GraphView getShape() {
		return shape;
	}

	public void setShape(GraphView shape) {
		this.shape = shape;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisible() {
		return visible;
	}
	
	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
