package layout;

import app.geom.Extent;
import app.geom.Outline;
import app.graph.CellList;

/**
 * An edge label model: it turns a model parameter into a label box along the edge path and back.
 * Each pair of methods is one operation under two names; an implementation overrides one of each.
 */
public interface EdgeLabelModel {
    /**
     * Each default calls its partner, so an implementation that overrides neither method of a pair
     * recurses until the stack overflows.
     */
    default Object createDefaultParameter() {
        return createDefaultState();
    }

    default Object createDefaultState() {
        return createDefaultParameter();
    }

    /** The box of a label of the given size placed by the parameter. */
    default Outline getLabelPlacement(Extent size, PointPath path, BoundsAccessor source, BoundsAccessor target, Object parameter) {
        return extractBounds(size, path, source, target, parameter);
    }

    default Outline extractBounds(Extent size, PointPath path, BoundsAccessor source, BoundsAccessor target, Object parameter) {
        return getLabelPlacement(size, path, source, target, parameter);
    }

    /** The {@link LabelCandidate}s the model offers for the label. */
    default CellList getLabelCandidates(EdgeLabel label, PointPath path, BoundsAccessor source, BoundsAccessor target) {
        return createRenderer(label, path, source, target);
    }

    default CellList createRenderer(EdgeLabel label, PointPath path, BoundsAccessor source, BoundsAccessor target) {
        return getLabelCandidates(label, path, source, target);
    }

    /** The parameter that places a label nearest to the given box. */
    default Object createModelParameter(Outline box, PointPath path, BoundsAccessor source, BoundsAccessor target) {
        return createState(box, path, source, target);
    }

    default Object createState(Outline box, PointPath path, BoundsAccessor source, BoundsAccessor target) {
        return createModelParameter(box, path, source, target);
    }

    /** The angle, in radians, by which the parameter turns a label's box from upright. */
    default double getRotationAngle(PointPath path, BoundsAccessor source, BoundsAccessor target, Object parameter) {
        // A 1 by 1 box is enough, since only its up vector is read, not its size.
        Outline box = getLabelPlacement(new Extent(1, 1), path, source, target, parameter);
        // An upright box, with up vector (0, -1), gives atan2(0, 1) = 0; an up vector of (1, 0)
        // gives pi/2.
        return Math.atan2(box.getUpX(), -box.getUpY());
    }
}
