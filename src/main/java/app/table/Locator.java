package app.table;

import app.geom.Point2D2;

/** The location model of a node's ports: turns a port's {@link Route} into a point and back. */
public interface Locator {
    /** The point of the port for the route. */
    Point2D2 locate(NodePort port, Route route);

    /** The route that puts a port like the one at the old route onto the point. */
    Route locate(Route old, Point2D2 point);
}
