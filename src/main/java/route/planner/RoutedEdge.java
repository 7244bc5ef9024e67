package route.planner;

import app.graph.Edge;

/** An edge that a route candidate routes. */
class RoutedEdge {
    final Edge edge;

    RoutedEdge(Edge edge) {
        // The edge is fixed at construction; no route data is kept here.
        this.edge = edge;
    }
}
