package app.table;

import app.geom.Extent;
import app.geom.Outline;
import app.geom.Point2D2;
import app.geom.Rect2D;
import app.graph.CellList;
import layout.BoundsAccessor;
import layout.EdgeLabelModel;
import layout.LabelCandidate;
import layout.PointPath;

/**
 * A free edge label model: a label may sit anywhere; its parameter is the offset of the label's
 * centre from the middle between the edge's end points (none by default). A layouter that places
 * labels keeps its spot.
 */
public class EdgeLabelSink implements EdgeLabelModel {
    /**
     * Each call gives the origin: no offset from the middle.
     */
    public Object getDefaultParameter() {
        return createDefaultParameter();
    }

    public Object createDefaultParameter() {
        return Point2D2.ORIGIN;
    }

    /**
     * The parameter must be a Point2D2; another type throws a ClassCastException.
     */
    public Outline getLabelPlacement(Extent size, PointPath path, BoundsAccessor source, BoundsAccessor target, Object parameter) {
        Point2D2 m = middle(path, source, target), offset = (Point2D2) parameter;
        // The anchor is the lower left corner, so y gets half the height added to centre the box
        // on the point.
        return new Outline(m.x + offset.x - size.width / 2, m.y + offset.y + size.height / 2, size.width, size.height);
    }

    /** The one candidate a free model offers: where the label is. */
    public CellList getLabelCandidates(layout.EdgeLabel label, PointPath path, BoundsAccessor source, BoundsAccessor target) {
        CellList candidates = new CellList();
        // The label's own box turned into a parameter, so a layouter finds it where it is.
        candidates.add(new LabelCandidate(label.getBox(), createModelParameter(label.getBox(), path, source, target), label, false));
        return candidates;
    }

    public Object createModelParameter(Outline box, PointPath path, BoundsAccessor source, BoundsAccessor target) {
        // The centre of the bounds is the centre of the box, even for a turned box.
        Rect2D r = box.getBounds();
        Point2D2 m = middle(path, source, target);
        // The inverse of getLabelPlacement: an upright box yields a parameter that places it back
        // where it was.
        return new Point2D2(r.getX() + r.getWidth() / 2 - m.x, r.getY() + r.getHeight() / 2 - m.y);
    }

    /**
     * The average of both ends: each node's centre plus its port offset.
     */
    private static Point2D2 middle(PointPath path, BoundsAccessor source, BoundsAccessor target) {
        // Source x 0, width 20, offset 5 gives 15; target x 100, width 40, offset 0 gives 120;
        // middle x is 67.5.
        return new Point2D2((source.getX() + source.getWidth() / 2 + path.getSourcePoint().x + target.getX() + target.getWidth() / 2
                + path.getTargetPoint().x) / 2, (source.getY() + source.getHeight() / 2 + path.getSourcePoint().y + target.getY()
                + target.getHeight() / 2 + path.getTargetPoint().y) / 2);
    }
}
