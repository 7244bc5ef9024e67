package app.geom;

import java.util.ArrayList;
import java.util.List;

/** A path of straight segments through a sequence of points. */
public class Polyline {
    private final List points;

    public Polyline(List points) {
        // A copy, so later changes to the caller's list do not reach this path.
        this.points = new ArrayList(points);
    }

    public int pointCount() {
        return points.size();
    }

    /** The sum of the segment lengths. */
    public double length() {
        double length = 0;
        // Fewer than two points give length 0.
        for (int i = 1; i < points.size(); i++) {
            length += ((Point2D2) points.get(i - 1)).distanceTo((Point2D2) points.get(i));
        }
        return length;
    }

    /** The segment from point i to point i + 1. */
    public Segment2D segment(int i) {
        // i runs from 0 to pointCount() - 2; a larger i throws IndexOutOfBoundsException.
        return new Segment2D((Point2D2) points.get(i), (Point2D2) points.get(i + 1));
    }

    public PointCursor points() {
        return new PointCursor(points);
    }

    public SegmentCursor segments() {
        List segments = new ArrayList();
        // Fewer than two points give an empty cursor; each call builds a new list.
        for (int i = 0; i + 1 < points.size(); i++) {
            segments.add(segment(i));
        }
        return new SegmentCursor(segments);
    }
}
