package app.geom;

import java.util.List;

/** A cursor over the points of a {@link Polyline}. */
public class PointCursor {
    private final List<Point2D2> points;
    private int pos;

    PointCursor(List<Point2D2> points) {
        this.points = points;
    }

    public boolean isValid() {
        return pos < points.size();
    }

    public Point2D2 current() {
        return points.get(pos);
    }

    public void next() {
        pos++;
    }
}
