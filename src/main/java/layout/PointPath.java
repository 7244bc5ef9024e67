package layout;

import app.geom.Point2D2;

/**
 * The path of an edge: its bends, and its end points as offsets from the centres of its end nodes.
 */
public interface PointPath {
    int size();

    Point2D2 getPoint(int index);

    void setPoint(int index, double x, double y);

    void addPoint(double x, double y);

    void clear();

    /**
     * Returns an offset from the source node's centre, not an absolute position.
     */
    Point2D2 getSourcePoint();

    Point2D2 getTargetPoint();

    void setSourcePoint(Point2D2 offset);

    void setTargetPoint(Point2D2 offset);
}
