package app.layout.force;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Element2;
import app.graph.NodeCursor;
import app.layout.LayoutGraph;

/**
 * The bodies of a layout graph: a {@link NodeData} per node, centred where the node is, and a
 * {@link EdgeState} per edge whose radius is the edge's rest length between the node centres.
 */
public class GraphInfo implements LayoutContext {
    private final LayoutGraph graph;
    private final double spacing;
    /**
     * Insertion order follows the graph's node cursor, so bodies() and every loop over the bodies
     * visit nodes in that same order on each run.
     */
    private final Map nodes = new LinkedHashMap();
    private final Map edges = new LinkedHashMap();

    /**
     * @param spacing the preferred edge length: the rest length of an edge between the borders of
     *        its nodes
     * @param nodeSizeAware false to treat every node as a point
     */
    public GraphInfo(LayoutGraph graph, double spacing, boolean nodeSizeAware) {
        this.graph = graph;
        this.spacing = spacing;
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            Element2 n = nc.node();
            NodeData data = new NodeData(n, graph.getCenterX(n), graph.getCenterY(n), graph.getWidth(n), graph.getHeight(n));
            // A zero radius makes the node a point, so its edges' rest lengths lose that node's
            // share.
            if (!nodeSizeAware) {
                data.setRadius(0);
            }
            nodes.put(n, data);
        }
        // Runs after every node body exists, because an edge's rest length reads the radii of its
        // end bodies.
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            EdgeState data = new EdgeState(this, ec.edge());
            // The rest length is measured between centres: spacing 80 with end radii 15 and 20
            // gives 115, and without node sizes it is 80.
            data.setRadius(spacing + data.getSourceBody().getRadius() + data.getTargetBody().getRadius());
            edges.put(ec.edge(), data);
        }
    }

    public LayoutGraph getGraph() {
        return graph;
    }

    public Collection bodies() {
        return nodes.values();
    }

    public NodeData getNodeData(Element2 node) {
        return (NodeData) nodes.get(node);
    }

    /**
     * This alias and the ones below all return the same body, or null for a node that was not in
     * the graph when this was built.
     */
    public NodeData getPosition(Element2 node) {
        return getNodeData(node);
    }

    public NodeData getNodeState(Element2 node) {
        return getNodeData(node);
    }

    public ForceBody getBody(Element2 node) {
        return getNodeData(node);
    }

    public ForceBody getAttributes(Element2 node) {
        return getNodeData(node);
    }

    public ForceBody findNode(Element2 node) {
        return getNodeData(node);
    }

    public EdgeState getEdgeData(Edge edge) {
        return (EdgeState) edges.get(edge);
    }

    public EdgeState findEdge(Edge edge) {
        return getEdgeData(edge);
    }

    /** Moves every node of the graph so that its centre is where its body is. */
    public void writeBack() {
        for (Iterator it = nodes.values().iterator(); it.hasNext();) {
            NodeData data = (NodeData) it.next();
            // Turns the centre back into the top-left corner: centre x 100 with width 40 gives
            // left 80.
            graph.getBounds(data.getNode()).setLocation(data.getX() - data.getWidth() / 2, data.getY() - data.getHeight() / 2);
        }
    }

    public int getNodeCount() {
        return nodes.size();
    }

    public double getSpacing() {
        return spacing;
    }

    /** The least distance between two body centres. */
    public double getMinDistance() {
        // With fewer than two bodies there is no pair and Double.MAX_VALUE comes back. Every pair
        // is compared, so the cost grows with the square of the node count.
        double min = Double.MAX_VALUE;
        NodeData[] all = (NodeData[]) nodes.values().toArray(new NodeData[0]);
        for (int i = 0; i < all.length; i++) {
            for (int j = i + 1; j < all.length; j++) {
                min = Math.min(min, all[i].getPosition().distanceTo(all[j].getPosition()));
            }
        }
        return min;
    }

    /** The largest body radius. */
    public double getRadius() {
        // No bodies gives 0.
        double max = 0;
        for (Iterator it = nodes.values().iterator(); it.hasNext();) {
            NodeData data = (NodeData) it.next();
            max = Math.max(max, data.getRadius());
        }
        return max;
    }

    public double getMass() {
        double sum = 0;
        for (Iterator it = nodes.values().iterator(); it.hasNext();) {
            NodeData data = (NodeData) it.next();
            sum += data.getMass();
        }
        return sum;
    }

    public double getWeight() {
        double sum = 0;
        for (Iterator it = nodes.values().iterator(); it.hasNext();) {
            NodeData data = (NodeData) it.next();
            sum += data.getWeight();
        }
        return sum;
    }

    /**
     * Each call recomputes the whole centre, so asking for x and y walks the bodies four times.
     */
    public double getPositionX() {
        return getCenter().getX();
    }

    public double getPositionY() {
        return getCenter().getY();
    }

    /** The larger side of the box around the body centres. */
    public double getScale() {
        // Only x and y count here, although getCenter also uses z.
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (Iterator it = nodes.values().iterator(); it.hasNext();) {
            NodeData data = (NodeData) it.next();
            minX = Math.min(minX, data.getX());
            maxX = Math.max(maxX, data.getX());
            minY = Math.min(minY, data.getY());
            maxY = Math.max(maxY, data.getY());
        }
        // The empty check keeps the unset extremes from producing a size. A single body gives 0.
        return nodes.isEmpty() ? 0 : Math.max(maxX - minX, maxY - minY);
    }

    /** The mass-weighted centre of the bodies. */
    public Point3D getCenter() {
        Vector3 c = new Vector3();
        double mass = getMass();
        for (Iterator it = nodes.values().iterator(); it.hasNext();) {
            NodeData data = (NodeData) it.next();
            c.addCoords(data.getX() * data.getMass(), data.getY() * data.getMass(), data.getZ() * data.getMass());
        }
        // Zero total mass would divide by zero, so the weighted sum is then returned unscaled.
        if (mass > 0) {
            c.scaleBy(1.0 / mass);
        }
        return c;
    }

    /** The largest node degree. */
    public int getDegree() {
        // This is the node's degree in the whole graph. No nodes gives 0.
        int max = 0;
        for (Iterator it = nodes.keySet().iterator(); it.hasNext();) {
            Element2 n = (Element2) it.next();
            max = Math.max(max, n.degree());
        }
        return max;
    }
}
