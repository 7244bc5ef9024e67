package app.table;

import app.geom.Outline;
import app.geom.Point2D2;
import app.geom.Rect2D;
import app.geom.Segment2D;

/**
 * Geometric-only distance calculations between rectangles, segments,
 * shapes, and points.
 */
class DistanceCalculator {

    private DistanceCalculator() {
    }

    // tolerance for the containment tests
    private static final double EPSILON = 0.001;

    /* Distance calculation for axis-aligned rectangular shapes. */

    /**
     * Test if the given shape is one of the axis orientations
     * supported by orthogonalBounds. Does not test for negative heights or widths.
     * 
     * @param s the shape to test
     */
    private static boolean isAxisAligned(Outline s) {
        // The comparisons are exact, so only unit up vectors along an axis qualify. A vector off
        // by rounding takes the general polygon path.
        return (s.getUpX() == 0.0 && s.getUpY() == -1.0) ||
            (s.getUpX() == 0.0 && s.getUpY() == 1.0) ||
            (s.getUpX() == -1.0 && s.getUpY() == 0.0) ||
            (s.getUpX() == 1.0 && s.getUpY() == 0.0);
    }

    /**
     * Convert an axis-aligned shape to a rectangle.  Shapes that aren't
     * box-like result in null.
     * 
     * @param s the axis-aligned box shape
     */
    private static Rect2D orthogonalBounds(Outline s) {
        double x;
        double y;
        double h;
        double w;

        // Each branch places the box for one up direction. The last two branches swap width and
        // height into h and w.
        if (s.getUpX() == 0.0 && s.getUpY() == -1.0) {
            x = s.getAnchorX();
            y = s.getAnchorY() - s.getHeight();
            h = s.getHeight();
            w = s.getWidth();
        }
        else if (s.getUpX() == 0.0 && s.getUpY() == 1.0) {
            x =s.getAnchorX() - s.getWidth();
            y = s.getAnchorY();
            h = s.getHeight();
            w = s.getWidth();
        }
        else if (s.getUpX() == 1.0 && s.getUpY() == 0.0) {
            x = s.getAnchorX();
            y = s.getAnchorY();
            h = s.getWidth();
            w = s.getHeight();
        }
        else if (s.getUpX() == -1.0 && s.getUpY() == 0.0) {
            x = s.getAnchorX() - s.getHeight();
            y = s.getAnchorY() - s.getWidth();
            h = s.getWidth();
            w = s.getHeight();
        }
        else {
            return null;
        }
        return new Rect2D(x, y, w, h);
    }

    /**
     * Calculate the distance between a shape and a rectangle. Handles
     * axis-aligned shapes as a special case, simply converting them to
     * rectangles and treating the distance as a rectangle distance.
     * 
     * @param r rectangle
     * @param s shape
     */
    static double rectShapeDistance(Rect2D r, Outline s) {
        // orthogonalBounds never returns null here, because isAxisAligned accepts exactly the four
        // vectors it handles.
        if (isAxisAligned(s)) {
            return rectRectDistance(r, orthogonalBounds(s));
        }
        // The intersection test must come first, because the edge search below gives a positive
        // distance even when the rectangle lies wholly inside the shape.
        if (Outline.intersects(s, r, EPSILON)) {
            return 0.0;
        }
        return rectPolygonDistance(r, Outline.corners(s));
    }

    /**
     * Calculate the distance between a pair of rectangles.
     * 
     * @param r1 rectangle 1
     * @param r2 rectangle 2
     */
    static double rectRectDistance(Rect2D r1, Rect2D r2) {
        if (Rect2D.intersects(r1, r2)) {
            return 0.0;
        }
        // Each gap is zero when the extents overlap on that axis, so a pair side by side measures
        // only the other axis.
        double dx = axisGap(r1, r2, false);
        double dy = axisGap(r1, r2, true);
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Calculate the distance between two interval ranges on one of the
     * major axes.
     * 
     * @param r1 rectangle 1
     * @param r2 rectangle 2
     * @param vertical false if the Y axis should be considered, true if
     *        the X axis should be considered.
     */
    private static double axisGap(
        Rect2D r1, Rect2D r2, boolean vertical
    ) {
        // Passing true takes the X extents and false takes the Y extents.
        return intervalGap(
            vertical ? r1.getX()       : r1.getY(),
            vertical ? (r1.getX() + r1.getWidth()) : (r1.getY() + r1.getHeight()),
            vertical ? r2.getX()       : r2.getY(),
            vertical ? (r2.getX() + r2.getWidth()) : (r2.getY() + r2.getHeight())
        );
    }

    /**
     * Calculate the distance between two intervals on
     * a given axis.
     * 
     * @param s1 lower extent of range1
     * @param e1 upper extent of range1
     * @param s2 lower extent of range2
     * @param e2 upper extent of range2
     */
    private static double intervalGap(
        double s1,
        double e1,
        double s2,
        double e2
    ) {
        // This branch gives a negative gap, but only its square is used. Example: ranges [5,8] and
        // [1,3] give -2, which squares to 4.
        if (e2 < s1) {
            return e2 - s1;
        }        
        if (e1 < s2) {
            return s2 - e1;
        }
        return 0.0;
    }

    /**
     * Calculate the distance between two line segments using the
     * distances between the endpoints from each to the other segment.
     * 
     * @param s1 line segment 1
     * @param s2 line segment 2
     * @return closest distance between segments
     */
    static double segmentDistance(Segment2D s1, Segment2D s2) {
        // test for intersection
        if (Segment2D.intersection(s1, s2) != null) {
            return 0.0;
        }
        // When the segments do not cross, the closest pair always involves an endpoint, so four
        // endpoint-to-segment distances are enough.
        return Math.min(
            Math.min(
                Math.min(
                    segmentPointDistance(s1, s2.getStart()),
                    segmentPointDistance(s1, s2.getEnd())),
                segmentPointDistance(s2, s1.getStart())),
            segmentPointDistance(s2, s1.getEnd())
        );
    }

    /**
     * Calculate the distance between a rectangle and a polygon.  At this
     * time the polygon is distance-checked against the four segments
     * of the rectangle. 
     * 
     * @param r rectangle
     * @param path polygonal shape
     */
    private static double rectPolygonDistance(Rect2D r, Point2D2[] path) {
        // test each segment against the the rectangle to find
        // the shortest distance
        double d = Double.MAX_VALUE;
        // The corners run (x,y), (x,y+h), (x+w,y+h), (x+w,y), and the four sides pair them.
        Point2D2 p = r.getLocation();
        Point2D2 q = new Point2D2(p.x, p.y + r.getHeight());
        Point2D2 s = new Point2D2(q.x + r.getWidth(), q.y);
        Point2D2 r2 = new Point2D2(s.x, p.y);
        Segment2D[] rectSides = {
            new Segment2D(p, q),
            new Segment2D(r2, s),
            new Segment2D(p, r2),
            new Segment2D(q, s)
        };
        // The modulo closes the polygon with a side from the last corner back to the first. An
        // empty path returns Double.MAX_VALUE.
        for (int i = 0; i < path.length; i++) {
            Segment2D segment = new Segment2D(
                path[i],
                path[(i + 1) % path.length]);
            for (int j = 0; j < rectSides.length; j++) {
                d = Math.min(d, segmentDistance(segment, rectSides[j]));
            }
        }
        return d;
    }

    /**
     * Calculate the distance from a shape to a point.  Axis-aligned
     * shapes are treated as rectangles.
     * 
     * @param s shape
     * @param p point
     */
    static double shapePointDistance(Outline s, Point2D2 p) {
        if (isAxisAligned(s)) {
            return rectPointDistance(orthogonalBounds(s), p);
        }
        // Containment is checked first, since the edge distances below are positive for a point
        // inside.
        if (Outline.contains(s, p, EPSILON)) {
            return 0.0;
        }
        Point2D2[] pts = Outline.corners(s);
        double d = Double.MAX_VALUE;
        for (int i = 0; i < pts.length; i++) {
            d = Math.min(
                d,
                segmentPointDistance(
                    new Segment2D(pts[i], pts[(i + 1) % pts.length]),
                    p
                )
            );
        }        
        return d;
    }

    /**
     * Calculate the distance from a rectangle to a point.  Does not make
     * use of axis alignment.
     * 
     * @param r rectangle
     * @param p point
     */
    private static double rectPointDistance(Rect2D r, Point2D2 p) {
        // Without this check, a point inside would report its distance to the nearest side.
        if (r.contains(p)) {
            return 0.0;
        }
        double d = Double.MAX_VALUE;
        Point2D2 a = r.getLocation();
        Point2D2 b = new Point2D2(a.x, a.y + r.getHeight());
        Point2D2 c = new Point2D2(b.x + r.getWidth(), b.y);
        Point2D2 d2 = new Point2D2(c.x, a.y);
        Segment2D[] rectSides = {
            new Segment2D(a, b),
            new Segment2D(d2, c),
            new Segment2D(a, d2),
            new Segment2D(b, c)
        };
        for (int j = 0; j < rectSides.length; j++) {
            d = Math.min(d, segmentPointDistance(rectSides[j], p));
        }
        return d;
    }
    
    /**
     * Compute the distance between the given line segment and a point.
     * Projects the point onto the line formed by the segment endpoints;
     * returns the distance from the calculated projection to the point
     * if the projection is "on" the line; otherwise returns the shortest
     * distance to one of the segment's endpoints.
     */
    static double segmentPointDistance(Segment2D segment, Point2D2 p) {
        double x1 = segment.getStart().x;
        double x2 = segment.getEnd().x;
        double y1 = segment.getStart().y;
        double y2 = segment.getEnd().y;
        double x = p.getX();
        double y = p.getY();

        double px = x2 - x1;
        double py = y2 - y1;
        double dx = x - x1;
        double dy = y - y1;
        double projLenSq = 0.0;

        // A point behind the start (dot product not positive) measures to the start. Otherwise the
        // vector is turned to run from the point to the end. A point past the end measures to the
        // end, and one in between subtracts the squared projection to leave the perpendicular
        // distance. Example: segment (0,0)-(4,0) and point (1,3) give vector (3,-3), dotp 12,
        // projLenSq 144/16 = 9 and lenSq 18 - 9 = 9, so the distance is 3. A zero-length segment
        // gives dot product 0, so no division by zero occurs.
        if (dx * px + dy * py > 0.0) {
            dx = px - dx;
            dy = py - dy;
            double dotp = dx * px + dy * py;
            if (dotp <= 0.0) {
                projLenSq = 0.0;
            } else {
                projLenSq = dotp * dotp /
                    (px * px + py * py);
            }
        }

        // Rounding can push the difference slightly below zero, so it is clamped before the square
        // root.
        double lenSq = dx * dx + dy * dy - projLenSq;
        return lenSq < 0 ? 0 : Math.sqrt(lenSq);
    }
}
