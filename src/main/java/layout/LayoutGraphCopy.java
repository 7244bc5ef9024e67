package layout;

import app.graph.Edge;
import app.graph.Element2;
import app.layout.DefaultLayoutGraph;
import app.layout.LayoutGraph;

/** A layout graph made of copies of the nodes and edges of other layout graphs, with their boxes and paths. */
public class LayoutGraphCopy extends DefaultLayoutGraph {
    private final CopySource source;
    /**
     * Maps each original to its copy; edge copies look up their end nodes here.
     */
    private final java.util.Map originalToCopy = new java.util.HashMap();

    public LayoutGraphCopy(CopySource source) {
        this.source = source;
    }

    /** A new node with the box of the original, which must lie in a layout graph. */
    public Element2 createNodeCopy(Element2 original) {
        Element2 copy = createNode();
        BoundsAccessor box = ((LayoutGraph) original.getGraph()).getBounds(original);
        BoundsAccessor copyBox = getBounds(copy);
        copyBox.setSize(box.getWidth(), box.getHeight());
        copyBox.setLocation(box.getX(), box.getY());
        remember(original, copy);
        return copy;
    }

    /** A new edge between the copies of the original's end nodes, with the original's path. */
    public Edge createEdgeCopy(Edge original) {
        // Both end nodes must be copied first, or the lookup has no copy to connect the edge to.
        Edge copy = createEdge((Element2) originalToCopy.get(original.source()), (Element2) originalToCopy.get(original.target()));
        PointPath path = ((LayoutGraph) original.getGraph()).getEdgeLayout(original);
        PointPath copyPath = getEdgeLayout(copy);
        for (int i = 0; i < path.size(); i++) {
            copyPath.addPoint(path.getPoint(i).x, path.getPoint(i).y);
        }
        // End points are offsets from the node centres, so they carry over unchanged to nodes
        // copied with the same boxes.
        copyPath.setSourcePoint(path.getSourcePoint());
        copyPath.setTargetPoint(path.getTargetPoint());
        remember(original, copy);
        return copy;
    }

    /**
     * Keeps both directions in step: this graph's own lookup and the shared CopySource.
     */
    private void remember(Object original, Object copy) {
        originalToCopy.put(original, copy);
        source.copyToOriginal.put(copy, original);
    }
}
