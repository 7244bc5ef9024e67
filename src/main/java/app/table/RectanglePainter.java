/*
 * Painter for one fixed rectangle that leaves both drawing and bounds to the shape layer. The
 * layer therefore decides both how the rectangle looks and how large an area repainting covers.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

class RectanglePainter implements Painter {

    private final Rectangle2D rect;
    private final ShapeLayer shapeLayer;

    RectanglePainter(ShapeLayer shapeLayer, Rectangle2D rect) {
        this.shapeLayer = shapeLayer;
		this.rect = rect;
	}

	public void paint(Graphics2D g) {
        shapeLayer.paintRectangle(g, rect);
	}

	public Rectangle getBounds() {
        return shapeLayer.boundsOf(rect);
	}

}
