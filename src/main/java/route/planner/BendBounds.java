/*
 * Builds the bend region between two consecutive segment bends, taking its position from the
 * source bend and its slack from both bends' extents. The constructor fixes the allowed shift
 * range, picks a starting shift near the middle of the source segment and derives a bounding
 * rectangle from the segment's orientation and the bend's facing. getPolyline turns the current
 * shift into the two points the route passes through. The edges of both bends can be merged into
 * one list.
 */
package route.planner;

import app.geom.Point2D2;
import app.geom.Rect2D;
import app.geom.Segment2D;
import app.graph.CellList;
import java.util.ArrayList;
import java.util.List;

public class BendBounds extends ShiftablePoint {
    private SegmentBend source;
    private SegmentBend target;
    private Rect2D bounds;

    /**
     * The shift may range from the source segment's length minus the target's extent up to the
     * source's extent. Example: length 10, target extent 6, source extent 8 gives minShift 4,
     * maxShift 8, slack 4 and a starting shift of 5.
     */
    public BendBounds(SegmentBend source, SegmentBend target, boolean flipped) {
        super(source.getItem(), source.getX(), source.getY(), source.getLayer());
        boolean flag = OrthogonalRouter.altFlow;
        this.source = source;
        this.target = target;
        setFlipped(flipped);
        Segment2D segment = source.segment;
        double length = segment.getLength();
        double minShift = length - target.getExtent();
        setMinShift(minShift);
        double maxShift = source.getExtent();
        setMaxShift(maxShift);
        double extra = maxShift - minShift;
        // Clamps half the segment length into [minShift, maxShift]. With length 10 and range [4,
        // 8] this gives 5; with range [6, 8] it gives 6.
        setShift(Math.max(minShift, Math.min(maxShift, length / 2.0d)));
        if (OrthogonalRouter.isHorizontal(segment)) {
            double minX = Math.min(segment.getStart().getX(), segment.getEnd().getX());
            if (isUpward()) {
                // For an upward bend on a horizontal segment the rectangle starts maxShift above
                // the bend. The last two arguments are the length and the length plus the slack
                // (10 and 14 in the example above).
                this.bounds = new Rect2D(minX, getY() - maxShift, length, length + extra);
                if (!flag) {
                    return;
                }
            }
            this.bounds = new Rect2D(minX, (getY() - length) + minShift, length, length + extra);
            if (!flag) {
                return;
            }
        }
        // Vertical segments mirror the horizontal case: x and y swap roles, and leftward bends
        // start maxShift to the left.
        double minY = Math.min(segment.getStart().getY(), segment.getEnd().getY());
        if (isLeftward()) {
            this.bounds = new Rect2D(getX() - maxShift, minY, length + extra, length);
            if (!flag) {
                return;
            }
        }
        this.bounds = new Rect2D((getX() - length) + minShift, minY, length + extra, length);
    }

    public Rect2D getBounds() {
        return this.bounds;
    }

    public Object getEdge() {
        return this.source.getEdge();
    }

    /**
     * Returns one of the bends' own lists unchanged when the other is empty, so callers must not
     * modify the result. A new list, source edges first, is built only when both lists have
     * entries.
     */
    public List combineEdges() {
        List sourceEdges = this.source.getEdges();
        List targetEdges = this.target.getEdges();
        if (sourceEdges.isEmpty()) {
            return targetEdges;
        }
        if (targetEdges.isEmpty()) {
            return sourceEdges;
        }
        ArrayList arrayList = new ArrayList(sourceEdges.size() + targetEdges.size());
        arrayList.addAll(sourceEdges);
        arrayList.addAll(targetEdges);
        return arrayList;
    }

    /**
     * Gives the two points of the bend for the current shift: one at distance shift from the bend,
     * and one at the target's coordinate, offset by shift minus the segment length.
     */
    public CellList getPolyline() {
        boolean flag = OrthogonalRouter.altFlow;
        CellList points = new CellList();
        double shift = getShift();
        double x = getX();
        double y = getY();
        Segment2D segment = this.source.segment;
        // Example: shift 5 on a segment of length 10 gives rest -5. On an upward horizontal bend
        // at y 0 the points land at y -5 and y 5.
        double rest = shift - segment.getLength();
        if (OrthogonalRouter.isHorizontal(segment)) {
            points.add(new Point2D2(x, isUpward() ? y - shift : y + shift));
            points.add(new Point2D2(this.target.getX(), isUpward() ? y - rest : y + rest));
            if (!flag) {
                return points;
            }
        }
        points.add(new Point2D2(isLeftward() ? x - shift : x + shift, y));
        points.add(new Point2D2(isLeftward() ? x - rest : x + rest, this.target.getY()));
        return points;
    }
}
