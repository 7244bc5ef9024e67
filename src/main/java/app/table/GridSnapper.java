/*
 * Maps drag offsets to coordinates relative to an origin point and measures how far they lie from
 * a multiple of a step. On an axis whose snap flag is set, the coordinate is pinned to the origin;
 * otherwise the offset is added to it. snapDelta gives the distance per axis, and maxSnap and
 * minSnap reduce it to the larger or smaller absolute value.
 */
package app.table;

import app.geom.Point2D2;
import app.geom.Point2D2;

/**
 * Snaps coordinates to a grid with a given origin and spacing.
 */
class GridSnapper {

	
	/**
	 * Clears both snap flags, so coordinates follow the offset, and uses one spacing for both
	 * axes.
	 */
	public GridSnapper(Point2D2 point, double snapSize) {
		this(point, false, false, snapSize, snapSize);
	}

	public GridSnapper(Point2D2 point, boolean snapToX, boolean snapToY, double snapSizeX, double snapSizeY) {
		origin = point;
		snapX = snapToX;
		snapY = snapToY;
		spacingX = snapSizeX;
		spacingY = snapSizeY;
	}

	public boolean isSnapX() {
		return snapX;
	}

	public boolean isSnapY() {
		return snapY;
	}

	public double getSpacingX() {
		return spacingX;
	}

	public double getSpacingY() {
		return spacingY;
	}

	public Point2D2 snapPoint(double px, double py) {
		double cx = snapXCoord(px);
        double cy = snapYCoord(py);
        return new Point2D2(cx, cy);
	}

	public Point2D2 snapDelta(double zoom, double dx, double dy) {
		double kx = roundingError(snapXCoord(dx), zoom);
		// A nonzero distance on a snapped axis becomes Double.MAX_VALUE, which then dominates
		// maxSnap. Example: zoom 10, origin.x 3, snap off, dx 4 gives x 7 and distance 3.
		if (isSnapX() && Math.abs(kx) > 0) {
			kx = Double.MAX_VALUE;
		}

		double ky = roundingError(snapYCoord(dy), zoom);
		if (isSnapY() && Math.abs(ky) > 0) {
			ky = Double.MAX_VALUE;
		}
		
		return new Point2D2(kx, ky);
	}

	public double maxSnap(double zoom, double dx, double dy) {
		Point2D2 kernel = snapDelta(zoom, dx, dy);
		return Math.max(Math.abs(kernel.getX()), Math.abs(kernel.getY()));
	}

	
	public double minSnap(double zoom, double dx, double dy) {
		Point2D2 kernel = snapDelta(zoom, dx, dy);
		return Math.min(Math.abs(kernel.getX()), Math.abs(kernel.getY()));
	}

	
	public final double snapXCoord(double point) {
		if (isSnapX()) {
            return origin.x;
        } else {
            return origin.x + point;
        }
	}

	public final double snapYCoord(double point) {
		if (isSnapY()) {
            return origin.y;
        } else {
            return origin.y + point;
        }
	}

	/** The point's x after a drag by the delta: {@link #snapXCoord}. */
	public double mapX(double delta) {
		return snapXCoord(delta);
	}

	/** The point's y after a drag by the delta: {@link #snapYCoord}. */
	public double mapY(double delta) {
		return snapYCoord(delta);
	}

	private static double roundingError(double point, double scaleFactor) {
        // Rounds half up to the nearest multiple of scaleFactor: point 14 and factor 5 give
        // floor(3.3) = 3, then 15, so the result is 1.
        double correction = Math.floor(point/scaleFactor+0.5)*scaleFactor;
        return correction - point;
    }

	private Point2D2 origin;	
	private boolean snapX;
	private boolean snapY;
	private double spacingX;
    private double spacingY;

}
