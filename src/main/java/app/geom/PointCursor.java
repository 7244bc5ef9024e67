package app.geom;

import java.util.List;

/** A cursor over the points of a {@link Polyline}. */
public class PointCursor {
    private final List points;
    private int pos;

    /**
     * Keeps the list it gets, not a copy; Polyline hands over its own, which it never changes.
     */
    PointCursor(List points) {
        this.points = points;
    }

    public boolean isValid() {
        return pos < points.size();
    }

    public Point2D2 current() {
        // Past the end this throws IndexOutOfBoundsException; check isValid first.
        return (Point2D2) points.get(pos);
    }

    public void next() {
        pos++;
    }
}
