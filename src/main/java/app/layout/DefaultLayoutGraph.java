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
    private final Map boxes = new HashMap();
    private final Map paths = new HashMap();

    public BoundsAccessor getBounds(Element2 node) {
        // Created on first request and kept, so changes made through the returned box persist;
        // nodes are keyed by identity.
        MutableBounds box = (MutableBounds) boxes.get(node);
        if (box == null) {
            box = new MutableBounds(0, 0, 30, 30);
            boxes.put(node, box);
        }
        return box;
    }

    public PointPath getEdgeLayout(Edge edge) {
        // Also created on first request and kept, so each edge keeps one path object.
        PolyLinePath path = (PolyLinePath) paths.get(edge);
        if (path == null) {
            path = new PolyLinePath();
            paths.put(edge, path);
        }
        return path;
    }
}
