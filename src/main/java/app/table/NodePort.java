package app.table;

import java.awt.geom.Rectangle2D;

import app.geom.Point2D2;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Element2;
import app.graph.EdgeList;

/**
 * A port of a node: a small box placed by its node's {@link Locator} at its {@link Route}.
 * Create an {@link Editor}.
 */
public class NodePort {
    NodeRealizer owner;
    private Route route = new Route(0, 0);
    private boolean selected;

    NodePort() {
    }

    /** The realizer of the node the port belongs to. */
    public NodeRealizer owner() {
        return owner;
    }

    public Route origin() {
        return route;
    }

    public void setRoute(Route route) {
        this.route = route;
    }

    public Point2D2 getLocation() {
        // The location is always computed from the route through the owner's locator, so it needs
        // an owner.
        return owner.locator().locate(this, route);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The port's box, 6 by 6 around its location. */
    public Figure figure() {
        // A new figure is made on each call, and its box follows the port's current location.
        return new Figure(null) {
            public Rectangle2D getRect() {
                Point2D2 p = getLocation();
                return new Rectangle2D.Double(p.x - 3, p.y - 3, 6, 6);
            }
        };
    }

    /**
     * Rectangle2D.contains is half-open, so a point exactly on the right or bottom edge is
     * outside.
     */
    public boolean contains(double x, double y) {
        return figure().getRect().contains(x, y);
    }

    /** The port of the edge's node at that end on which the end of the edge lies, or null. */
    public static NodePort find(GraphContext graph, app.graph.Edge edge, boolean atSource) {
        EdgeRealizer realizer = graph.getRealizer(edge);
        NodeRealizer node = atSource ? realizer.sourceBounds() : realizer.targetBounds();
        Port end = atSource ? realizer.sourcePort() : realizer.targetPort();
        // The end's absolute point is tested against each port's box. Where boxes overlap, the
        // first port in the node's order wins.
        for (java.util.Iterator it = node.ports(); it.hasNext();) {
            NodePort port = (NodePort) it.next();
            if (port.contains(end.getX(node), end.getY(node))) {
                return port;
            }
        }
        return null;
    }

    public boolean isActive() {
        return isSelected();
    }



    // the named configuration applied by the NodePortConfigurationRegistry
    NodePortConfiguration portConfiguration;

    public NodeRealizer getOwner() {
        return owner();
    }

    /** The edges whose source end is bound to this port. */
    public EdgeCursor sourceEdges() {
        return boundEdges(true, false);
    }

    /** The edges whose target end is bound to this port. */
    public EdgeCursor targetEdges() {
        return boundEdges(false, true);
    }

    /** The edges with an end bound to this port, each once. */
    public EdgeCursor edges() {
        return boundEdges(true, true);
    }

    /**
     * Ports are compared by identity. The contains check keeps an edge with both ends on this
     * port, such as a self-loop, to one entry.
     */
    private EdgeCursor boundEdges(boolean atSource, boolean atTarget) {
        EdgeList edges = new EdgeList();
        Element2 node = owner.getNode();
        GraphContext graph = (GraphContext) node.getGraph();
        for (EdgeCursor ec = node.edges(); ec.ok(); ec.next()) {
            EdgeRealizer realizer = graph.getRealizer(ec.edge());
            if ((atSource && realizer.sourceNodePort == this || atTarget && realizer.targetNodePort == this)
                && !edges.contains(ec.edge())) {
                edges.add(ec.edge());
            }
        }
        return edges.edges();
    }

    /** The port the source (or target) end of the edge is bound to, or null. */
    public static Editor getPort(GraphContext graph, Edge edge, boolean atSource) {
        EdgeRealizer realizer = graph.getRealizer(edge);
        return atSource ? sourcePortOf(realizer) : targetPortOf(realizer);
    }

    public static Editor sourcePortOf(EdgeRealizer realizer) {
        // The cast throws ClassCastException if the bound port is not an Editor.
        return (Editor) realizer.sourceNodePort;
    }

    public static Editor targetPortOf(EdgeRealizer realizer) {
        return (Editor) realizer.targetNodePort;
    }

    /**
     * Binds the source (or target) end of the edge to the port, a port of the node at that end, and
     * moves the end onto it; null releases the end, which then stays where it is.
     */
    public static void setPort(GraphContext graph, Edge edge, boolean atSource, NodePort port) {
        EdgeRealizer realizer = graph.getRealizer(edge);
        if (atSource) {
            realizer.sourceNodePort = port;
        } else {
            realizer.targetNodePort = port;
        }
        // With null the binding is dropped but the end's offsets stay as they were.
        if (port != null) {
            Point2D2 offset = getOffset(port);
            (atSource ? realizer.sourcePort() : realizer.targetPort()).setOffsets(offset.x, offset.y);
        }
    }

    /** Where the port lies, as an offset from the centre of its node: the offset an edge end at it has. */
    public static Point2D2 getOffset(NodePort port) {
        Point2D2 location = port.getLocation();
        // For a node centred at (50, 50) and a port at (60, 45), the offset is (10, -5).
        return new Point2D2(location.x - port.owner.getCenterX(), location.y - port.owner.getCenterY());
    }

    /** Moves the port to the offset from the centre of its node, through the node's location model. */
    public static void setOffset(NodePort port, Point2D2 offset) {
        NodeRealizer node = port.owner;
        // The absolute point is turned back into a route by the node's locator, starting from the
        // port's current route.
        port.setRoute(node.locator().locate(port.origin(), new Point2D2(node.getCenterX() + offset.x, node.getCenterY() + offset.y)));
    }
}
