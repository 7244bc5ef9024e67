package app.geom;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/** Rectangle helpers in which a rectangle of negative width or height stands for nothing. */
public class Geometry {
    protected Geometry() {
    }

    /** Writes the union of a and b into dest; an empty rectangle adds nothing. */
    public static void union(Rectangle2D a, Rectangle2D b, Rectangle2D dest) {
        // An empty a gives b as is, even when b is empty too.
        if (a.getWidth() < 0 || a.getHeight() < 0) {
            dest.setRect(b);
        } else if (b.getWidth() < 0 || b.getHeight() < 0) {
            dest.setRect(a);
        } else {
            // Both are non-empty here; a zero width or height counts as a real, flat rectangle.
            Rectangle2D.union(a, b, dest);
        }
    }

    /** Writes the common part of a and b into dest; it is empty when they do not meet. */
    public static void intersect(Rectangle2D a, Rectangle2D b, Rectangle2D dest) {
        double x1 = Math.max(a.getMinX(), b.getMinX());
        double y1 = Math.max(a.getMinY(), b.getMinY());
        double x2 = Math.min(a.getMaxX(), b.getMaxX());
        double y2 = Math.min(a.getMaxY(), b.getMaxY());
        // Touching rectangles give a zero-size result, not an empty one: [0,0,2,2] and [2,0,2,2]
        // give x 2, y 0, width 0, height 2.
        if (a.getWidth() < 0 || a.getHeight() < 0 || b.getWidth() < 0 || b.getHeight() < 0 || x2 < x1 || y2 < y1) {
            // Size -1 marks the result empty under this class's rule.
            dest.setRect(0, 0, -1, -1);
        } else {
            dest.setRect(x1, y1, x2 - x1, y2 - y1);
        }
    }

    /** Writes the bounds of the transformed rectangle into dest. */
    public static void transformBounds(double x, double y, double width, double height, AffineTransform transform, Rectangle2D dest) {
        Shape shape = transform.createTransformedShape(new Rectangle2D.Double(x, y, width, height));
        // The bounds of a turned rectangle exceed it: a 2 x 2 square turned 45 degrees gives about
        // 2.83 x 2.83.
        dest.setRect(shape.getBounds2D());
    }

    /** The smallest integer rectangle that holds the given one. */
    public static Rectangle toRectangle(Rectangle2D r) {
        // Rounds outward: x 0.5 with width 1 gives x 0 with width 2.
        return r.getBounds();
    }
}
