package app.layout;

import java.util.HashMap;
import java.util.Map;

import app.graph.Edge;
import app.graph.Element2;
import layout.BoundsAccessor;
import layout.MutableBounds;
import layout.PointPath;
import layout.PolyLinePath;

/** A layout graph that keeps its node boxes and edge paths itself; a new node is 30 by 30 at the origin. */
public class DefaultLayoutGraph extends LayoutGraph {
    private final Map<Element2, MutableBounds> boxes = new HashMap<>();
    private final Map<Edge, PolyLinePath> paths = new HashMap<>();

    public BoundsAccessor getBounds(Element2 node) {
        return boxes.computeIfAbsent(node, n -> new MutableBounds(0, 0, 30, 30));
    }

    public PointPath getEdgeLayout(Edge edge) {
        return paths.computeIfAbsent(edge, e -> new PolyLinePath());
    }
}
