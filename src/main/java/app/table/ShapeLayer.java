package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/** Paints marking rectangles. */
class ShapeLayer {
    void paintRectangle(Graphics2D g, Rectangle2D rect) {
        g.setColor(Color.gray);
        g.setStroke(StrokeConstants.GUIDE_STROKE);
        g.draw(rect);
    }

    /** The area a marking rectangle covers, its border included. */
    Rectangle boundsOf(Rectangle2D rect) {
        Rectangle bounds = rect.getBounds();
        // One unit on each side covers the guide stroke drawn on the rectangle's edge.
        bounds.grow(1, 1);
        return bounds;
    }
}
