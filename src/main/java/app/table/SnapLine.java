package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import app.geom.Point2D2;

/**
 * A line a dragged node may snap to. Its orientation is 0 for a horizontal line; its type tells
 * which side of the dragged box snaps: 1 the top, 2 the bottom, any other the centre. The line
 * runs from {@code from} to {@code to} through the position and belongs to the target item(s).
 */
abstract class SnapLine implements SnapLinePainter {
    private final byte orientation;
    private final byte type;
    private final Point2D2 position;
    private final double from;
    private final double to;
    private final Object target;
    private final double weight;

    SnapLine(byte orientation, byte type, Point2D2 position, double from, double to, Object target, double weight) {
        this.orientation = orientation;
        this.type = type;
        this.position = position;
        this.from = from;
        this.to = to;
        this.target = target;
        this.weight = weight;
    }

    byte getType() {
        return type;
    }

    Point2D2 getPosition() {
        return position;
    }

    double getFrom() {
        return from;
    }

    double getTo() {
        return to;
    }

    /** Draws the extent's top side (its diagonal for a vertical or slanted extent) as a guide. */
    public Painter createOverlay(final Rectangle2D.Double extent) {
        return new Painter() {
            public void paint(Graphics2D g) {
                // The old stroke is restored so later painters keep their own.
                Stroke old = g.getStroke();
                g.setStroke(StrokeConstants.GUIDE_STROKE);
                // For the zero-height extent a snap passes in, this diagonal is the horizontal
                // line from x to x + width.
                g.draw(new Line2D.Double(extent.x, extent.y, extent.x + extent.width, extent.y + extent.height));
                g.setStroke(old);
            }

            public Rectangle getBounds() {
                Rectangle bounds = extent.getBounds();
                // Two units on each side, so even a zero-height extent gets a repaint area at
                // least 4 units high.
                bounds.grow(2, 2);
                return bounds;
            }
        };
    }
}
