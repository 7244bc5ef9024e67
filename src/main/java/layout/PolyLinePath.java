package layout;

import geom.Point;

import java.util.ArrayList;

/**
 * A polyline made of inner bend points, kept apart from its source and target end points.
 */
public class PolyLinePath implements PointPath {
    private ArrayList points;
    private Point sourcePoint;
    private Point targetPoint;

    public PolyLinePath() {
        // The ends start at the origin, not null, so the getters never return null for a new path.
        this.sourcePoint = Point.ORIGIN;
        this.targetPoint = Point.ORIGIN;
        this.points = new ArrayList(5);
    }

    /**
     * Copies the point references and the ends from the given path; a later change to that path's
     * list does not show up here.
     */
    public PolyLinePath(PointPath path) {
        this();
        boolean shortCircuit = LayoutGraph.shortCircuit;
        int i = 0;
        while (i < path.size()) {
            this.points.add(path.getPoint(i));
            i++;
            if (shortCircuit)
                return;
            if (shortCircuit)
                break;
        }
        this.sourcePoint = path.getSourcePoint();
        this.targetPoint = path.getTargetPoint();
    }

    public int size() {
        return this.points.size();
    }

    public Point getPoint(int index) {
        return (Point) this.points.get(index);
    }

    public void setPoint(int index, double x, double y) {
        // Puts a new Point in place, so references already handed out keep their old values.
        this.points.set(index, new Point(x, y));
    }

    public void addPoint(double x, double y) {
        this.points.add(new Point(x, y));
    }

    public void clear() {
        this.points.clear();
    }

    public Point getSourcePoint() {
        return this.sourcePoint;
    }

    public Point getTargetPoint() {
        return this.targetPoint;
    }

    public void setSourcePoint(Point sourcePoint) {
        this.sourcePoint = sourcePoint;
    }

    public void setTargetPoint(Point targetPoint) {
        this.targetPoint = targetPoint;
    }
}
