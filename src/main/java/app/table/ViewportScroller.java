/*
 * Scroll listener that moves the view to a new x or y and keeps the other coordinate of the
 * current view point.
 */
package app.table;

import app.scroll.ScrollListener;

final class ViewportScroller implements ScrollListener {
	private final GraphView view;

	ViewportScroller(GraphView view) {
		this.view = view;
	}

	public void setX(double x) {
		view.scrollTo(x, view.getViewPoint2D().getY());
	}

	public void setY(double y) {
		view.scrollTo(view.getViewPoint2D().getX(), y);
	}

}
