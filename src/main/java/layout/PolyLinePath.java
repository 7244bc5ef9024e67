/*
 * Editable point path that keeps its bend points in a list and its source and target points
 * separately; both end points start as Point2D2.ORIGIN.
 */
package layout;

import app.layout.LayoutGraph;

import app.geom.Point2D2;

import java.util.ArrayList;

public class PolyLinePath implements PointPath {
    private ArrayList points;
    private Point2D2 sourcePoint;
    private Point2D2 targetPoint;

    public PolyLinePath() {
        this.sourcePoint = Point2D2.ORIGIN;
        this.targetPoint = Point2D2.ORIGIN;
        this.points = new ArrayList(5);
    }

    /**
     * Adds each point of the given path as returned, without copying it here, and then takes over
     * its end points.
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

    public Point2D2 getPoint(int index) {
        return (Point2D2) this.points.get(index);
    }

    /**
     * Replaces the point with a new Point2D2; the index must already exist, or ArrayList throws
     * IndexOutOfBoundsException.
     */
    public void setPoint(int index, double x, double y) {
        this.points.set(index, new Point2D2(x, y));
    }

    public void addPoint(double x, double y) {
        this.points.add(new Point2D2(x, y));
    }

    /**
     * Removes only the bend points; the source and target points are kept.
     */
    public void clear() {
        this.points.clear();
    }

    public Point2D2 getSourcePoint() {
        return this.sourcePoint;
    }

    public Point2D2 getTargetPoint() {
        return this.targetPoint;
    }

    public void setSourcePoint(Point2D2 sourcePoint) {
        this.sourcePoint = sourcePoint;
    }

    public void setTargetPoint(Point2D2 targetPoint) {
        this.targetPoint = targetPoint;
    }
}
