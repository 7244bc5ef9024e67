/*
 * Summarises an edge's current path as parallel arrays indexed by segment, so
 * SegmentOrderComparator can sort summaries one segment index at a time. The constructor fills the
 * kind and key of each segment and, through computeBends, the allowed bend range of each slanted
 * segment. buildRoute then replaces slanted segments with axis-parallel corners and records each
 * corner's distance from the original segment start, then wraps the pieces into an EdgeRoute.
 */
package route.planner;

import app.geom.Point2D2;
import app.geom.Segment2D;
import app.graph.Edge;
import app.layout.LayoutGraph;
import java.util.ArrayList;

/**
 * Summary of an edge path, one entry per segment. Each segment gets a kind (0 horizontal, 1
 * vertical, 2 or 3 slanted) and a sort key. A slanted piece also gets the range where its bend may
 * go: its end, or what the axis-parallel pieces around it allow.
 */
class PathSummary {
    final Edge edge;
    final Segment2D[] segments;
    final byte[] directions;
    /**
     * Filled only for slanted segments; entries for axis-parallel segments stay null.
     */
    final Interval[] bends;
    final double[] keys;
    static final byte SEG_UP = 0;
    static final byte SEG_DOWN = 1;
    static final byte SEG_BEND_A = 2;
    static final byte SEG_BEND_B = 3;

    PathSummary(Edge e, LayoutGraph layout) {
        boolean flag = OrthogonalRouter.altFlow;
        this.edge = e;
        this.segments = OrthogonalRouter.getPathSegments(e, layout);
        this.directions = new byte[this.segments.length];
        this.bends = new Interval[this.segments.length];
        this.keys = new double[this.segments.length];
        int i = 0;
        while (i < this.segments.length) {
            Segment2D s = this.segments[i];
            boolean horizontal = OrthogonalRouter.isHorizontal(s);
            if (horizontal || OrthogonalRouter.isVertical(s)) {
                byte direction = horizontal ? (byte) 0 : (byte) 1;
                this.directions[i] = direction;
                this.keys[i] = horizontal ? s.getStart().getY() : s.getStart().getX();
                // computeBends looks back two entries, so directions[i] must be set before the
                // call.
                this.computeBends(i);
                if (!flag) {
                    i++;
                    continue;
                }
            }
            // A rising slope gets kind 2 and any other slope gets kind 3.
            if (OrthogonalRouter.isRising(s.getSlope())) {
                this.directions[i] = 2;
                if (flag) {
                    this.directions[i] = 3;
                }
            } else {
                this.directions[i] = 3;
            }
            // After a horizontal predecessor the key is the start x, otherwise, or without one, the start y.
            this.keys[i] = i > 0 && this.directions[i - 1] == 0 ? s.getStart().getX() : s.getStart().getY();
            // Until an axis-parallel segment after it sets its range, the bend lies at the slant's end.
            double end = i > 0 && this.directions[i - 1] == 0 ? s.getEnd().getX() : s.getEnd().getY();
            this.bends[i] = new Interval(end, end);
            i++;
            if (flag) {
                break;
            }
        }
    }

    /**
     * Applies only when segment i is axis-parallel, i - 1 is slanted and i - 2 is axis-parallel.
     * If i and i - 2 share a kind, the bend may move along the whole slant. Example: horizontal,
     * slant (0,0)-(10,5), horizontal gives [0, 10]. If they are perpendicular, the bend is pinned
     * to segment i's start y (horizontal) or start x (vertical).
     */
    private void computeBends(int i) {
        boolean flag = OrthogonalRouter.altFlow;
        if (i > 1 && isBend(i - 1) && !isBend(i - 2)) {
            if (this.directions[i] == this.directions[i - 2]) {
                Segment2D seg = this.segments[i - 1];
                if (this.directions[i] == 0) {
                    this.bends[i - 1] = new Interval(seg.getStart().getX(), seg.getEnd().getX());
                    if (!flag) {
                        return;
                    }
                }
                this.bends[i - 1] = new Interval(seg.getStart().getY(), seg.getEnd().getY());
                if (!flag) {
                    return;
                }
            }
            double coordinate = this.directions[i] == 0 ? this.segments[i].getStart().getY() : this.segments[i].getStart().getX();
            this.bends[i - 1] = new Interval(coordinate, coordinate);
        }
    }

    public boolean isBend(int i) {
        return this.directions[i] == 2 || this.directions[i] == 3;
    }

    /**
     * Walks segments from index 1 and adds one piece per step, from the previous corner to a new
     * one, then closes with a piece to the final end point. cornerDistances has one entry per
     * inner corner, so pieces has exactly one more entry.
     */
    private EdgeRoute buildRoute(RouteContext context) {
        boolean flag = OrthogonalRouter.altFlow;
        ArrayList cornerDistances = new ArrayList(this.segments.length);
        ArrayList pieces = new ArrayList(this.segments.length);
        Point2D2 prevPoint = this.segments[0].getStart();
        int i = 1;
        while (true) {
            if (i < this.segments.length) {
                Point2D2 currentPoint = this.segments[i].getStart();
                byte direction = this.directions[i];
                if (flag) {
                    break;
                }
                switch (direction) {
                    case 0:
                        // The piece is skipped after a slant that itself follows a vertical
                        // segment, because that slant's step already placed the corner on this
                        // segment's line. Example: prev (0,0), segment starting at (5,8) gives
                        // corner (0,8) and distance 5.
                        if (!isBend(i - 1) || i < 2 || this.directions[i - 2] != 1) {
                            Point2D2 corner = new Point2D2(prevPoint.getX(), currentPoint.getY());
                            pieces.add(new Segment2D(prevPoint, corner));
                            cornerDistances.add(new Double(Math.abs(prevPoint.getX() - currentPoint.getX())));
                            prevPoint = corner;
                            if (!flag) {
                                break;
                            }
                        } else {
                            break;
                        }
                    case 1:
                        if (!isBend(i - 1) || i < 2 || this.directions[i - 2] != 0) {
                            Point2D2 corner = new Point2D2(currentPoint.getX(), prevPoint.getY());
                            pieces.add(new Segment2D(prevPoint, corner));
                            cornerDistances.add(new Double(Math.abs(prevPoint.getY() - currentPoint.getY())));
                            prevPoint = corner;
                            if (!flag) {
                                break;
                            }
                        } else {
                            break;
                        }
                    default:
                        // A slanted segment's corner uses its bend position, moving along x after
                        // a horizontal segment and along y otherwise. The recorded distance is the
                        // gap between the bend and the segment start on that axis.
                        double bendCoordinate = this.bends[i].getPosition();
                        boolean afterHorizontal = this.directions[i - 1] == 0;
                        Point2D2 corner = afterHorizontal ? new Point2D2(bendCoordinate, prevPoint.getY()) : new Point2D2(prevPoint.getX(), bendCoordinate);
                        pieces.add(new Segment2D(prevPoint, corner));
                        double offset = afterHorizontal ? bendCoordinate - currentPoint.getX() : bendCoordinate - currentPoint.getY();
                        cornerDistances.add(new Double(Math.abs(offset)));
                        prevPoint = corner;
                        break;
                }
                i++;
                if (!flag) {
                    continue;
                }
            }
            pieces.add(new Segment2D(prevPoint, this.segments[this.segments.length - 1].getEnd()));
            break;
        }
        Segment2D[] pieceArray = (Segment2D[]) pieces.toArray(new Segment2D[pieces.size()]);
        return new EdgeRoute(this.edge, pieceArray, cornerDistances, context);
    }

    static EdgeRoute buildRouteOf(PathSummary summary, RouteContext context) {
        return summary.buildRoute(context);
    }
}
