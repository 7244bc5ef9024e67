package route.planner;

import java.util.ArrayList;

import app.geom.Segment2D;
import app.graph.Edge;

/** The route of an edge: its segments, end to end, and the distances moved at its corners. */
class EdgeRoute {
    final Edge edge;
    /**
     * The array and the list are kept as given, not copied, so later changes by the caller show
     * here.
     */
    final Segment2D[] segments;
    final ArrayList cornerDistances;
    final RouteContext context;

    EdgeRoute(Edge edge, Segment2D[] segments, ArrayList cornerDistances, RouteContext context) {
        this.edge = edge;
        this.segments = segments;
        this.cornerDistances = cornerDistances;
        this.context = context;
    }
}
