package app.table;

import app.geom.Extent;
import app.geom.Outline;
import app.geom.Point2D2;
import app.geom.Rect2D;
import app.graph.CellList;
import layout.BoundsAccessor;
import layout.NodeLabelModel;
import layout.LabelCandidate;

/**
 * A free node label model: a label may sit anywhere; its parameter is the offset of the label's
 * centre from the node's centre (none by default). A layouter that places labels keeps its spot.
 */
public class NodeLabelSink implements NodeLabelModel {
    public Object getDefaultParameter() {
        return createDefaultState();
    }

    public Object createDefaultState() {
        // The zero offset centres the label on its node.
        return Point2D2.ORIGIN;
    }

    public Object createStateFor(Outline box, BoundsAccessor node) {
        Rect2D r = box.getBounds();
        // Offset of the box centre from the node centre. For a node (0, 0, 100, 50) and a box
        // centred at (70, 15), the offset is (20, -10).
        return new Point2D2(r.getX() + r.getWidth() / 2 - node.getX() - node.getWidth() / 2,
                r.getY() + r.getHeight() / 2 - node.getY() - node.getHeight() / 2);
    }

    public Outline extractBoundsFor(Extent size, BoundsAccessor node, Object parameter) {
        // The parameter must be a Point2D2, or a ClassCastException follows. This is the inverse
        // of createStateFor.
        Point2D2 offset = (Point2D2) parameter;
        double x = node.getX() + node.getWidth() / 2 + offset.x - size.width / 2;
        double y = node.getY() + node.getHeight() / 2 + offset.y - size.height / 2;
        // The second Outline argument is the largest y, the top y plus the height.
        return new Outline(x, y + size.height, size.width, size.height);
    }

    /** The one candidate a free model offers: where the label is. */
    public CellList createRendererFor(layout.NodeLabel label, BoundsAccessor node) {
        CellList candidates = new CellList();
        // The one candidate keeps the label's current box, so a placer cannot move it.
        candidates.add(new LabelCandidate(label.getBox(), createStateFor(label.getBox(), node), label, false));
        return candidates;
    }
}
