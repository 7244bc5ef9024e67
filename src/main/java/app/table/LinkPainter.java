/*
 * Painter that draws a straight line with an arrowhead. The line starts at the linker view's
 * origin plus the linker offsets and spans the linker's width and height.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

class LinkPainter implements Painter {

	private double x;
	private double y;
	private Line2D line;
	private LineStyle style;
	private final Linker linker;

	LinkPainter(Linker linker) {
		this.linker = linker;
		line = new Line2D.Double();
		style = LineStyle.STANDARD;
	}

	public void paint(Graphics2D canvas) {
		x = Linker.view(linker).getOrigin().getX() + Linker.offsetX(linker);
		y = Linker.view(linker).getOrigin().getY() + Linker.offsetY(linker);
		// The line is stored on each paint, so getBounds reflects the latest paint. Before any
		// paint it is a zero-length line at 0,0.
		line.setLine(x, y, x + Linker.width(linker), y + Linker.height(linker));
		canvas.draw(line);
		style.drawArrow(canvas, x + Linker.width(linker),
				y + Linker.height(linker), Linker.arrowLength(linker),
				Linker.arrowAngle(linker));
	}

	public Rectangle getBounds() {
		Rectangle bounds = line.getBounds();
		// Line bounds of x 10, y 20, width 100, height 0 become 5, 15, 110, 10, a 5-unit margin on
		// each side.
		bounds.x -= 5;
		bounds.y -= 5;
		bounds.width += 10;
		bounds.height += 10;
		return bounds;
	}
}
