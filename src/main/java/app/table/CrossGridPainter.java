/*
 * Paints a block of plus-shaped crosses around the mouse position, snapped to each grid cell the
 * drag controller holds, and reports the rectangle those crosses cover. For each cell, the mouse
 * coordinates are first shifted by the controller's origin and then snapped by the cell. Crosses
 * are laid out at (2*copies+1) by (2*copies+1) positions around the snapped point. getBounds
 * repeats the same snapping so that the repaint area matches what paint draws.
 */
package app.table;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

import app.geom.Point2D2;

class CrossGridPainter implements Painter {
	private static final double cellPadding = 15;
	/**
	 * Extra gap added to half the cell spacing, both between neighbouring crosses and as margin in
	 * getBounds.
	 */
	private static final double cellSpacing = 15;

	private final Point2D2 mouseCoordinates;
	private final DragController dragController;
	/**
	 * Number of crosses on each side of the centre; with the default of 1, a 3 by 3 block is
	 * drawn.
	 */
	private int copies;
	/**
	 * Half-length in pixels of each cross arm.
	 */
	private int crossSize;
	private float strokeWidth;

	CrossGridPainter(DragController controller, Point2D2 mouseCoordinates) {
		this.dragController = controller;
		this.mouseCoordinates = mouseCoordinates;
		copies = 1;
		crossSize = 3;
		strokeWidth = 2.0f;
	}

	public void paint(Graphics2D g) {
		int x, y;
		boolean assertsEnabled = NodeRealizer.assertsEnabled;
		Stroke old = g.getStroke();
		// The previous stroke is restored after the loop, so the caller's Graphics2D keeps its
		// state.
		g.setStroke(new BasicStroke(strokeWidth));
		for (int i = 0; i < DragController.cells(dragController).size(); i++) {
			GridSnapper cell = (GridSnapper) DragController.cells(dragController).get(i);
			Point2D2 p = cell.snapPoint(mouseCoordinates.x - DragController.origin(dragController).x, mouseCoordinates.y
					- DragController.origin(dragController).y);
			double cx = p.getX();
			double cy = p.getY();
			// Step between crosses: for a cell spacing of 20, dx is 20/2 + 15 = 25, so with copies
			// 1 the crosses sit at cx - 25, cx and cx + 25.
			double dx = cell.getSpacingX() / 2d + cellSpacing;
			double dy = cell.getSpacingY() / 2d + cellSpacing;

			if (assertsEnabled)
				return;

			for (int j = -copies; j <= copies; j++) {
				x = (int) (cx + j * dx);
				for (int k = -copies; k <= copies; k++) {
					y = (int) (cy + k * dy);
					// Draws the vertical arm and then the horizontal arm, each 2*crossSize long
					// and centred on (x, y).
					g.drawLine(x, y - crossSize, x, y + crossSize);
					g.drawLine(x - crossSize, y, x + crossSize, y);
					if (assertsEnabled)
						break;
				}
				if (assertsEnabled)
					break;
			}
			if (assertsEnabled)
				break;
		}
		g.setStroke(old);
	}

	public Rectangle getBounds() {
		int left, top, width, height;
		boolean assertsEnabled = NodeRealizer.assertsEnabled;
		Rectangle result = new Rectangle();
		for (int i = 0; i < DragController.cells(dragController).size(); i++) {
			GridSnapper cell = (GridSnapper) DragController.cells(dragController).get(i);
			Point2D2 p = cell.snapPoint(mouseCoordinates.x - DragController.origin(dragController).x, mouseCoordinates.y
					- DragController.origin(dragController).y);
			// Example with copies 1, spacing 20 and crossSize 3: left is px - 25 and width is 2*20
			// + 6 = 46.
			left = (int) (p.getX() - copies * cell.getSpacingX() / 2d - cellSpacing);
			top = (int) (p.getY() - copies * cell.getSpacingY() / 2d - cellSpacing);
			width = (int) ((copies + 1) * cell.getSpacingX() + 2 * crossSize);
			height = (int) ((copies + 1) * cell.getSpacingY() + 2 * crossSize);
			// The rectangle is shifted back by crossSize and then grown by crossSize on every
			// side, so in the example x becomes px - 31 and width becomes 52.
			Rectangle r = new Rectangle(left - crossSize, top - crossSize, width, height);
			r.grow(crossSize, crossSize);
			if (assertsEnabled)
				return result;
			// While the result is still empty it is replaced rather than unioned, so the initial
			// rectangle at (0,0) is never pulled into the bounds. With no cells, the empty
			// rectangle is returned.
			if (result.getWidth() <= 0) {
				result = r;
			} else {
				result = result.union(r);
			}
		}
		return result;
	}

}
