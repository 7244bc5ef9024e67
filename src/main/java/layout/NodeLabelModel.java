package layout;

import app.geom.Extent;
import app.geom.Outline;
import app.graph.CellList;

/** A node label model: it turns a model parameter into a label box at the node and back. */
public interface NodeLabelModel {
    /**
     * Implementations must supply all four methods; unlike the edge label model, none has a
     * default.
     */
    Object createDefaultState();

    /** The parameter that places a label nearest to the given box. */
    Object createStateFor(Outline box, BoundsAccessor node);

    /** The box of a label of the given size placed by the parameter. */
    Outline extractBoundsFor(Extent size, BoundsAccessor node, Object parameter);

    /** The {@link LabelCandidate}s the model offers for the label. */
    CellList createRendererFor(NodeLabel label, BoundsAccessor node);
}
