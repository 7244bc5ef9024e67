package app.table;

import java.awt.geom.Rectangle2D;

import app.geom.Point2D2;

/**
 * A port of a node: a small box placed by its node's {@link Locator} at its {@link Route}.
 * Create an {@link Editor}.
 */
public class GroupItem {
    Bounds owner;
    private Route route = new Route(0, 0);
    private boolean selected;

    GroupItem() {
    }

    /** The realizer of the node the port belongs to. */
    public Bounds owner() {
        return owner;
    }

    public Route origin() {
        return route;
    }

    public void setRoute(Route route) {
        this.route = route;
    }

    public Point2D2 getLocation() {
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
        return new Figure(null) {
            public Rectangle2D getRect() {
                Point2D2 p = getLocation();
                return new Rectangle2D.Double(p.x - 3, p.y - 3, 6, 6);
            }
        };
    }

    public boolean contains(double x, double y) {
        return figure().getRect().contains(x, y);
    }


    // h: the delete-selection action
    /** The port of the edge's node at that end on which the end of the edge lies, or null. */
    public static GroupItem find(GraphContext graph, app.graph.Edge edge, boolean atSource) {
        EdgeLabelList realizer = graph.getRealizer(edge);
        Bounds node = atSource ? realizer.sourceBounds() : realizer.targetBounds();
        Port end = atSource ? realizer.sourcePort() : realizer.targetPort();
        for (java.util.Iterator<GroupItem> it = node.ports(); it.hasNext();) {
            GroupItem port = it.next();
            if (port.contains(end.getX(node), end.getY(node))) {
                return port;
            }
        }
        return null;
    }

    public boolean isActive() {
        return isSelected();
    }
}
