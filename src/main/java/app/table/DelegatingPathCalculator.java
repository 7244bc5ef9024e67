/*
 * Wraps another PathCalculator: the inner calculator fills the path, PathAdjuster.adjust then
 * alters it, and the inner's byte result is returned unchanged.
 */
package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public class DelegatingPathCalculator extends PathCalculator {
	private PathCalculator inner;
	public PathCalculator getInner() {
		return inner;
	}
	public void setInner(PathCalculator inner) {
		this.inner = inner;
	}

	/**
	 * Creates a PathCalculator that delegates to another PathCalculator.
	 * 
	 * @param inner
	 *            the calculator to delegate to
	 */
	public DelegatingPathCalculator(PathCalculator inner) {
		this.inner = inner;
	}

	@Override
	public byte calculatePath(EdgeRealizer arc, BendList points, GeneralPath path, Point2D pt1, Point2D pt2) {
	
		byte bte;
		if (inner != null) {
			bte = inner.calculatePath(arc, points, path, pt1, pt2);
			// Adjusting after the inner call means adjustments see the finished path.
			PathAdjuster.adjust(arc, path);
			return bte;
		}

		// Without an inner calculator no path is produced; the call throws instead.
		throw new IllegalStateException("Inner PathCalculator is null.");
	}
}
