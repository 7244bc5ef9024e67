package layout;

import app.graph.DataProvider;
import app.graph.Edge;
import app.layout.LayoutGraph;

/**
 * A port constraint: the side of its node at which an edge end should lie, and whether the end
 * must stay where it is (strong). Side bits: 1 north, 2 south, 4 east, 8 west; 0 is any side.
 */
public class PortConstraint {
    /**
     * Side bits may combine, e.g. 5 is north and east; isUp and the others each test one bit.
     */
    private final byte side;
    private final boolean strong;

    private PortConstraint(byte side, boolean strong) {
        this.side = side;
        this.strong = strong;
    }

    public static PortConstraint create(byte side) {
        return new PortConstraint(side, false);
    }

    public static PortConstraint create(byte side, boolean strong) {
        return new PortConstraint(side, strong);
    }

    /**
     * The same as create(side, strong): a fixed constraint is a strong one, as isFixed shows.
     */
    public static PortConstraint createFixed(byte side, boolean strong) {
        return new PortConstraint(side, strong);
    }

    /** The constraint at the source of the edge, or null. */
    public static PortConstraint getSourceConstraint(LayoutGraph graph, Edge edge) {
        return lookup(graph, DataKeys.SOURCE_PORT_KEY, edge);
    }

    public static PortConstraint getTargetConstraint(LayoutGraph graph, Edge edge) {
        return lookup(graph, DataKeys.TARGET_PORT_KEY, edge);
    }

    /**
     * The same as getSourceConstraint, and atTarget is the same as getTargetConstraint.
     */
    public static PortConstraint atSource(LayoutGraph graph, Edge edge) {
        return getSourceConstraint(graph, edge);
    }

    public static PortConstraint atTarget(LayoutGraph graph, Edge edge) {
        return getTargetConstraint(graph, edge);
    }

    private static PortConstraint lookup(LayoutGraph graph, Object key, Edge edge) {
        DataProvider provider = graph.getDataProvider(key);
        // Without a provider for the key, every edge has no constraint. A stored value of another
        // type fails the cast.
        return provider == null ? null : (PortConstraint) provider.get(edge);
    }

    public boolean isStrong() {
        return strong;
    }

    public boolean isFixed() {
        return strong;
    }

    public boolean isAnySide() {
        // Only 0 counts as any side; 15, with all four bits set, is not reported as any side.
        return side == 0;
    }

    public byte getSide() {
        return side;
    }

    public byte getSideMask() {
        return side;
    }

    public boolean isUp() {
        return (side & 1) != 0;
    }

    public boolean isDown() {
        return (side & 2) != 0;
    }

    public boolean isRight() {
        return (side & 4) != 0;
    }

    public boolean isLeft() {
        return (side & 8) != 0;
    }
}
