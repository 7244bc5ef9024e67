/*
 * Places edge labels relative to a path built from the edge geometry. A SegmentPosition parameter
 * picks either a ratio along the whole path (negative index) or a ratio on one segment.
 * computeAnchor turns it into an anchor point and direction, setAnchor shifts that point sideways
 * by the offset, and createBox builds the rotated label box around it. getLabelCandidates walks
 * every segment to offer evenly spaced positions. Each call creates its own AnchorState and fills
 * it in place, so no placement state is kept between calls.
 */
package app.table;

public class CurveArrowStyle implements layout.EdgeLabelModel {
    /**
     * Sideways shift of the anchor, applied by setAnchor along the path direction turned a quarter
     * turn.
     */
    private double offset = 0.0d;
    /**
     * Fraction of the label width by which createBox moves the box from the anchor along the path
     * direction.
     */
    private double midpoint = 0.5d;
    /**
     * Used by createBox as height * (bend - 1) to move the box across the path; 0.5 shifts it by
     * half the height.
     */
    private double bend = 0.5d;
    /**
     * Extra rotation in radians, added to the path angle both for the box and in getRotationAngle.
     */
    private double angle;
    /**
     * Passed to SelectionBounds.computePath each time the path is built.
     */
    private double tilt;
    /**
     * Multiplier on segment length when counting how many candidates fit on a segment.
     */
    private double scale;

    public double getScale() {
        return this.scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public double getAngle() {
        return this.angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public double getMidpoint() {
        return this.midpoint;
    }

    public void setMidpoint(double midpoint) {
        this.midpoint = midpoint;
    }

    public double getBend() {
        return this.bend;
    }

    public void setBend(double bend) {
        this.bend = bend;
    }

    public double getOffset() {
        return this.offset;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    public CurveArrowStyle() {
        this.tilt = 0.0d;
        this.scale = 1.0d;
    }

    @Override // layout.EdgeLabelModel
    public Object createDefaultParameter() {
        // Ratio 0.5 with index -1, which computeAnchor reads as halfway along the whole path
        // length.
        return new SegmentPosition(0.5d, -1);
    }

    @Override // layout.EdgeLabelModel
    public app.geom.Outline getLabelPlacement(app.geom.Extent extent, layout.PointPath geometry, layout.BoundsAccessor source, layout.BoundsAccessor target, Object obj) {
        // Any other parameter, including null, falls back to the default position.
        if (!(obj instanceof SegmentPosition)) {
            obj = createDefaultParameter();
        }
        SegmentPosition location = (SegmentPosition) obj;
        AnchorState temp = new AnchorState(null);
        computeAnchor(geometry, source, target, location, temp);
        return createBox(extent.width, extent.height, temp);
    }

    private app.geom.Outline createBox(double width, double height, AnchorState anchor) {
        // Worked case: angle 0, anchor (0,0), width 40, height 20, midpoint and bend 0.5 give dir
        // 0, perp -1, scaKORR2 -10 and scaKORR1 -20. The corner is then (-20, 10), and the box is
        // handed the vector (0, -1).
        double angl = anchor.angle + getAngle();
        double dir = Math.sin(angl);
        double perp = -Math.cos(angl);
        double scaKORR2 = height * (getBend() - 1.0d);
        double scaKORR1 = (-width) * getMidpoint();
        double hillX = anchor.x + dir * scaKORR2 + ((-perp) * scaKORR1);
        double hillY = anchor.y + perp * scaKORR2 + dir * scaKORR1;
        return new app.geom.Outline(hillX, hillY, width, height, dir, perp);
    }

    /**
     * Overridable hook that produces the polyline measured by all placement and candidate code.
     */
    protected app.geom.Polyline getPath(layout.PointPath geometry, layout.BoundsAccessor source, layout.BoundsAccessor target) {
        return layout.SelectionBounds.computePath(geometry, source, target, this.tilt);
    }

    private void computeAnchor(layout.PointPath geometry, layout.BoundsAccessor source, layout.BoundsAccessor target, SegmentPosition location, AnchorState anchor) {
        boolean altPath = Edge.altPath;
        int index = location.getSegmentIndex();
        app.geom.Polyline line = getPath(geometry, source, target);
        if (line.pointCount() > 0) {
            if (index < 0) {
                // a negative index places the anchor by ratio along the whole path
                double position = line.length() * location.getRatio();
                // Walks the points and sums segment lengths until it reaches the segment
                // containing the target distance. E.g. length 100 and ratio 0.25 give 25; with
                // segments of 10 and 30, the anchor lands at factor (25-10)/30 = 0.5 of the second
                // segment.
                app.geom.PointCursor points = line.points();
                app.geom.Point2D2 last = points.current();
                double walkPos = 0.0d;
                points.next();
                while (true) {
                    if (points.isValid()) {
                        app.geom.Point2D2 ptCurrent = points.current();
                        double rx = ptCurrent.x - last.x;
                        double ry = ptCurrent.y - last.y;
                        double l2 = Math.sqrt((rx * rx) + (ry * ry));
                        if (altPath) {
                            break;
                        }
                        if (walkPos + l2 >= position) {
                            // A zero-length segment yields factor 0 and direction (1, 0) instead
                            // of dividing by zero.
                            double factor = l2 > 0.0d ? (position - walkPos) / l2 : 0.0d;
                            double x2 = (last.x * (1.0d - factor)) + (ptCurrent.x * factor);
                            double y2 = (last.y * (1.0d - factor)) + (ptCurrent.y * factor);
                            double dx = rx;
                            double dy = ry;
                            if (l2 > 0.0d) {
                                dx /= l2;
                                dy /= l2;
                                if (altPath) {
                                    dx = 1.0d;
                                    dy = 0.0d;
                                }
                            } else {
                                dx = 1.0d;
                                dy = 0.0d;
                            }
                            setAnchor(anchor, x2, y2, dx, dy);
                            break;
                        } else {
                            walkPos += l2;
                            last = ptCurrent;
                            points.next();
                            if (altPath) {
                                break;
                            }
                        }
                    } else {
                        // Running out of points, as with a ratio above 1, leaves the anchor on the
                        // last point with direction (1, 0).
                        setAnchor(anchor, last.x, last.y, 1.0d, 0.0d);
                        break;
                    }
                }
            } else {
                // A segment index past the end is clamped to the last segment, e.g. index 5 on
                // four points uses segment 2. The ratio then interpolates between that segment's
                // ends.
                app.geom.Segment2D key2 = line.segment(Math.min(index, line.pointCount() - 2));
                app.geom.Point2D2 src3 = key2.getStart();
                app.geom.Point2D2 tgt3 = key2.getEnd();
                double tcx = (src3.x * (1.0d - location.getRatio())) + (tgt3.x * location.getRatio());
                double tcy = (src3.y * (1.0d - location.getRatio())) + (tgt3.y * location.getRatio());
                double dx2 = tgt3.x - src3.x;
                double dy2 = tgt3.y - src3.y;
                double l3 = Math.sqrt((dx2 * dx2) + (dy2 * dy2));
                double dx3 = dx2;
                double dy3 = dy2;
                if (l3 > 0.0d) {
                    dx3 /= l3;
                    dy3 /= l3;
                    if (altPath) {
                        dx3 = 1.0d;
                        dy3 = 0.0d;
                    }
                } else {
                    dx3 = 1.0d;
                    dy3 = 0.0d;
                }
                setAnchor(anchor, tcx, tcy, dx3, dy3);
            }
        } else {
            // With no points on the path, the anchor uses the straight line between the geometry's
            // source and target points.
            app.geom.Point2D2 c1 = geometry.getSourcePoint();
            app.geom.Point2D2 c2 = geometry.getTargetPoint();
            double tcx2 = (c1.x * (1.0d - location.getRatio())) + (c2.x * location.getRatio());
            double tcy2 = (c1.y * (1.0d - location.getRatio())) + (c2.y * location.getRatio());
            double dx4 = c2.x - c1.x;
            double dy4 = c2.y - c1.y;
            double l4 = Math.sqrt((dx4 * dx4) + (dy4 * dy4));
            double dx5 = dx4;
            double dy5 = dy4;
            if (l4 > 0.0d) {
                dx5 /= l4;
                dy5 /= l4;
                if (altPath) {
                    dx5 = 1.0d;
                    dy5 = 0.0d;
                }
            } else {
                dx5 = 1.0d;
                dy5 = 0.0d;
            }
            setAnchor(anchor, tcx2, tcy2, dx5, dy5);
        }
    }

    void setAnchor(AnchorState anchor, double dx, double dy, double dirX, double dirY) {
        double off = getOffset();
        // The point moves by offset along (-dirY, dirX); for direction (1, 0) and offset 5, the
        // anchor moves 5 units up in y.
        anchor.x = dx - (off * dirY);
        anchor.y = dy + (off * dirX);
        anchor.angle = computeAngle(dirX, dirY);
    }

    protected double computeAngle(double dirX, double dirY) {
        // Result is in radians within -π to π; direction (0, 1) gives π/2.
        return Math.atan2(dirY, dirX);
    }

    @Override // layout.EdgeLabelModel
    public app.graph.CellList getLabelCandidates(layout.EdgeLabel labelLayout, layout.PointPath geometry, layout.BoundsAccessor source, layout.BoundsAccessor target) {
        boolean altPath = Edge.altPath;
        app.graph.CellList consumer = new app.graph.CellList();
        app.geom.Outline ext = labelLayout.getBox();
        AnchorState temp = new AnchorState(null);
        app.geom.Polyline line = getPath(geometry, source, target);
        int kInt = 0;
        double areaSel = getScale();
        double dx = ext.getWidth();
        double dy = ext.getHeight();
        // Rotating the label box by the negative angle and taking the width of its bounds gives
        // the room one candidate needs along a segment.
        app.geom.Outline rotOutline = new app.geom.Outline(0.0d, 0.0d, dx, dy);
        rotOutline.rotate(-getAngle());
        double maxDimRot = rotOutline.getBounds().getWidth();
        boolean addDefault;
        app.geom.SegmentCursor segments = line.segments();
        while (true) {
            if (segments.isValid()) {
                app.geom.Point2D2 pt1 = segments.current().getStart();
                app.geom.Point2D2 pt2 = segments.current().getEnd();
                double len = segments.current().length();
                int cmp = len > 0.1d ? 1 : len == 0.1d ? 0 : -1;
                if (altPath) {
                    addDefault = cmp != 0;
                    break;
                }
                // segments not longer than 0.1 get no candidates
                if (cmp > 0) {
                    double rx = pt2.x - pt1.x;
                    double ry = pt2.y - pt1.y;
                    // Each kept segment gets a candidate at its start, evenly spaced interior
                    // ones, and one at its end, all using the segment's unit direction.
                    setAnchor(temp, pt1.x, pt1.y, rx / len, ry / len);
                    consumer.add(new layout.LabelCandidate(createBox(dx, dy, temp), new SegmentPosition(0.0d, kInt), labelLayout, false));
                    // Example: length 100, scale 1 and rotated width 20 give a count of 5 and step
                    // 0.2. That yields interior ratios 0.2 to 0.8 and six candidates in total; the
                    // count is capped at 100.
                    int i2 = (int) Math.floor((areaSel * len) / maxDimRot);
                    double qa = Math.min(100, i2);
                    // A count of 0 or 1 leaves only the start and end candidates.
                    double step = qa == 0.0d ? 1.0d : 1.0d / qa;
                    double t4 = step;
                    int kInt2 = 0;
                    int kMax = ((int) qa) - 1;
                    SegmentPosition loc;
                    while (true) {
                        if (kInt2 < kMax) {
                            double rx2 = (pt1.x * (1.0d - t4)) + (pt2.x * t4);
                            double ry2 = (pt1.y * (1.0d - t4)) + (pt2.y * t4);
                            setAnchor(temp, rx2, ry2, rx / len, ry / len);
                            loc = new SegmentPosition(t4, kInt);
                            consumer.add(new layout.LabelCandidate(createBox(dx, dy, temp), loc, labelLayout, false));
                            t4 += step;
                            kInt2++;
                            if (altPath) {
                                break;
                            }
                        } else {
                            setAnchor(temp, pt2.x, pt2.y, rx / len, ry / len);
                            loc = new SegmentPosition(1.0d, kInt);
                            break;
                        }
                    }
                    consumer.add(new layout.LabelCandidate(createBox(dx, dy, temp), loc, labelLayout, false));
                }
                segments.next();
                // The index also advances past skipped short segments, so each SegmentPosition
                // index matches line.segment(index) in computeAnchor.
                kInt++;
                if (!altPath) {
                    continue;
                }
            }
            addDefault = consumer.isEmpty();
            break;
        }
        // When no segment produced a candidate, one candidate at the default position is added, so
        // a path with only short segments, or none, still gets a candidate.
        if (addDefault) {
            SegmentPosition loc = (SegmentPosition) createDefaultParameter();
            computeAnchor(geometry, source, target, loc, temp);
            consumer.add(new layout.LabelCandidate(createBox(dx, dy, temp), loc, labelLayout, false));
        }
        return consumer;
    }

    @Override // layout.EdgeLabelModel
    public Object createModelParameter(app.geom.Outline ext, layout.PointPath geometry, layout.BoundsAccessor source, layout.BoundsAccessor target) {
        // The given box and geometry are ignored; every call returns a new default position.
        return createDefaultParameter();
    }

    /**
     * Returns the label's rotation angle for its current parameter. It returns 0 when the label
     * has no owner or the owner lacks a source or target realizer, and a null label throws
     * NullPointerException.
     */
    public double getEdgeLength(EdgeLabel label) {
        if (label == null) {
            throw new NullPointerException();
        }
        EdgeRealizer owner = label.getOwner();
        if (owner == null) {
            return 0.0d;
        }
        NodeRealizer sourceEnd = owner.getSource();
        if (sourceEnd == null) {
            return 0.0d;
        }
        NodeRealizer targetEnd = owner.getTarget();
        if (targetEnd == null) {
            return 0.0d;
        }
        return getRotationAngle(owner.getEdgeLayout(), sourceEnd, targetEnd, label.getModelParameter());
    }

    @Override // layout.EdgeLabelModel
    public double getRotationAngle(layout.PointPath geometry, layout.BoundsAccessor source, layout.BoundsAccessor target, Object obj) {
        if (!(obj instanceof SegmentPosition)) {
            obj = createDefaultParameter();
        }
        SegmentPosition location = (SegmentPosition) obj;
        AnchorState temp = new AnchorState(null);
        computeAnchor(geometry, source, target, location, temp);
        // The path angle at the anchor plus the configured extra angle, the same sum createBox
        // uses.
        return temp.angle + getAngle();
    }
}
