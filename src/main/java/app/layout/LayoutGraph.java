package app.layout;

import java.awt.Rectangle;

import app.geom.Point2D2;
import app.graph.DataMap;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Element2;
import app.graph.Graph;
import app.graph.NodeCursor;
import layout.BoundsAccessor;
import layout.PointPath;

/**
 * A graph with a box for each node and a path for each edge. The end points of an edge path are
 * offsets from the centres of its end nodes; its bends are absolute points.
 */
public abstract class LayoutGraph extends Graph {
    /** Never changed. */
    public static boolean shortCircuit;

    /** The box of the node. */
    public abstract BoundsAccessor getBounds(Element2 node);

    /** The path of the edge. */
    public abstract PointPath getEdgeLayout(Edge edge);

    /** The box of the node, given as an object. */
    public BoundsAccessor getBounds(Object node) {
        // Element2 arguments bind to the abstract overload; any other object must be a node, or
        // the cast throws.
        return getBounds((Element2) node);
    }

    public BoundsAccessor getNodeBounds(Element2 node) {
        return getBounds(node);
    }

    public double getX(Element2 node) {
        return getBounds(node).getX();
    }

    public double getY(Element2 node) {
        return getBounds(node).getY();
    }

    public double getWidth(Element2 node) {
        return getBounds(node).getWidth();
    }

    public double getHeight(Element2 node) {
        return getBounds(node).getHeight();
    }

    public double getCenterX(Element2 node) {
        BoundsAccessor b = getBounds(node);
        // Example: x 10 and width 30 give centre x 25.
        return b.getX() + b.getWidth() / 2;
    }

    public double getCenterY(Element2 node) {
        BoundsAccessor b = getBounds(node);
        return b.getY() + b.getHeight() / 2;
    }

    public Point2D2 getCenter(Element2 node) {
        return new Point2D2(getCenterX(node), getCenterY(node));
    }

    /** The source end of the edge, as an offset from the source node's centre. */
    public Point2D2 getSourcePoint(Edge edge) {
        // Add the source centre to get the absolute point: centre (25, 25) and offset (5, 0) give
        // (30, 25).
        return getEdgeLayout(edge).getSourcePoint();
    }

    public Point2D2 getTargetPoint(Edge edge) {
        return getEdgeLayout(edge).getTargetPoint();
    }

    public void setSourcePoint(Edge edge, Point2D2 offset) {
        getEdgeLayout(edge).setSourcePoint(offset);
    }

    public void setTargetPoint(Edge edge, Point2D2 offset) {
        getEdgeLayout(edge).setTargetPoint(offset);
    }

    /** The smallest rectangle that holds every node box and bend; empty for an empty graph. */
    public Rectangle getBoundingBox() {
        // The start values are crossed, so any box or point replaces them; they stay crossed only
        // when there are no nodes and no points.
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (NodeCursor nc = nodes(); nc.ok(); nc.next()) {
            BoundsAccessor b = getBounds(nc.node());
            minX = Math.min(minX, b.getX());
            minY = Math.min(minY, b.getY());
            maxX = Math.max(maxX, b.getX() + b.getWidth());
            maxY = Math.max(maxY, b.getY() + b.getHeight());
        }
        for (EdgeCursor ec = edges(); ec.ok(); ec.next()) {
            PointPath path = getEdgeLayout(ec.edge());
            for (int i = 0; i < path.size(); i++) {
                Point2D2 p = path.getPoint(i);
                minX = Math.min(minX, p.x);
                minY = Math.min(minY, p.y);
                maxX = Math.max(maxX, p.x);
                maxY = Math.max(maxY, p.y);
            }
        }
        if (minX > maxX) {
            // A negative width and height mark the empty result.
            return new Rectangle(0, 0, -1, -1);
        }
        // Rounded outward: x running from 1.5 to 10.2 gives x 1 and width 10.
        Rectangle r = new Rectangle((int) Math.floor(minX), (int) Math.floor(minY), 0, 0);
        r.add(Math.ceil(maxX), Math.ceil(maxY));
        return r;
    }

    public EdgeCursor edgeCursor() {
        return edges();
    }

    /**
     * Data and style share the one provider registry, so both names reach the same key.
     */
    public DataMap getData(Object key) {
        return getDataProvider(key);
    }

    public void addData(Object key, Object provider) {
        // The provider must be a DataProvider, or the cast throws.
        addDataProvider(key, (DataProvider) provider);
    }

    public void removeData(Object key) {
        removeDataProvider(key);
    }

    public DataMap getStyle(Object key) {
        return getDataProvider(key);
    }

    public void setStyle(Object key, Object provider) {
        addDataProvider(key, (DataProvider) provider);
    }

    public void removeStyle(Object key) {
        removeDataProvider(key);
    }

    /** The graph this layout graph stands for: itself, unless it is a copy of another graph. */
    public Graph getOriginalGraph() {
        return this;
    }

    /** A new empty graph; view graphs make a new empty view graph. */
    public Graph createGraph() {
        // A plain Graph, not a LayoutGraph, so it has no boxes or paths.
        return new Graph();
    }

    public void setData(Object key, Object provider) {
        addData(key, provider);
    }
}
