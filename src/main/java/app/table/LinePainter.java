package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

import app.geom.Point2D2;

class LinePainter implements Painter {

	private final Point2D2 newMouseCoordinates;
	private final GuideAnchor anchor;

	LinePainter(GuideAnchor selectedAnchor, Point2D2 mouseLocation) {
		this.anchor = selectedAnchor;
		this.newMouseCoordinates = mouseLocation;
	}

	@Override
	public void paint(Graphics2D canvas) {
		double min = Math.min(anchor.position().x, newMouseCoordinates.x);
		double max = Math.max(anchor.position().x, newMouseCoordinates.x);
		// Horizontal guide at the anchor's height, spanning both x positions plus 60 on each side.
		canvas.draw(new Line2D.Double(min - 60.0, anchor.position().y, max + 60.0, anchor.position().y));
		DrawingUtil.drawMarker(canvas, anchor.position().x, anchor.position().y);
	}

	@Override
	public Rectangle getBounds() {
		double left = Math.min(anchor.position().x, newMouseCoordinates.x);
		double right = Math.max(anchor.position().x, newMouseCoordinates.x);
		// Example: anchor x 100, mouse x 300 give x 30 and width 340, ending at 370, 10 past the
		// line's end as at its start; height 40 is centred on the anchor.
		return new Rectangle((int) (left - 60.0 - 10.0), (int) (anchor.position().y - 20.0),
				(int) (right - left + 140.0), 40);
	}
}
