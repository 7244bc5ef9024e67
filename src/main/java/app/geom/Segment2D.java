package app.geom;

/** A straight line segment from a start point to an end point. */
public class Segment2D {
    private final Point2D2 start;
    private final Point2D2 end;

    public Segment2D(Point2D2 start, Point2D2 end) {
        this.start = start;
        this.end = end;
    }

    public Point2D2 getStart() {
        return start;
    }

    public Point2D2 getEnd() {
        return end;
    }

    public double getLength() {
        return start.distanceTo(end);
    }

    public double length() {
        return getLength();
    }

    /** dy / dx; infinite for a vertical segment. */
    public double getSlope() {
        // A vertical segment gives positive or negative infinity; a zero-length one gives NaN.
        return (end.y - start.y) / (end.x - start.x);
    }

    /** The point the two segments share, or null when they do not meet. */
    public static Point2D2 intersection(Segment2D a, Segment2D b) {
        double rx = a.end.x - a.start.x;
        double ry = a.end.y - a.start.y;
        double sx = b.end.x - b.start.x;
        double sy = b.end.y - b.start.y;
        double qx = b.start.x - a.start.x;
        double qy = b.start.y - a.start.y;
        // The cross product of the two directions; zero means parallel, or one segment has zero
        // length.
        double denom = rx * sy - ry * sx;
        if (denom == 0) {
            // parallel: they meet only where collinear segments overlap
            if (qx * ry - qy * rx != 0) {
                return null;
            }
            // Collinear: one shared point is returned, not the whole overlap; b's ends are tried
            // first.
            if (onSegment(a, b.start)) {
                return b.start;
            }
            if (onSegment(a, b.end)) {
                return b.end;
            }
            // If neither end of b lies in a, they overlap only when a lies inside b, so a.start
            // alone decides.
            return onSegment(b, a.start) ? a.start : null;
        }
        // t is the fraction along a and u the fraction along b; both must lie in [0, 1]. Example:
        // (0,0)-(2,2) and (0,2)-(2,0) give denom -8, t = u = 0.5, and the point (1, 1).
        double t = (qx * sy - qy * sx) / denom;
        double u = (qx * ry - qy * rx) / denom;
        if (t < 0 || t > 1 || u < 0 || u > 1) {
            return null;
        }
        return new Point2D2(a.start.x + t * rx, a.start.y + t * ry);
    }

    private static boolean onSegment(Segment2D s, Point2D2 p) {
        // A bounding-box test, which is enough here because it is only called for collinear
        // points.
        return p.x >= Math.min(s.start.x, s.end.x) && p.x <= Math.max(s.start.x, s.end.x)
            && p.y >= Math.min(s.start.y, s.end.y) && p.y <= Math.max(s.start.y, s.end.y);
    }
}
