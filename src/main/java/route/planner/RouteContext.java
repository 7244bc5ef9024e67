package route.planner;

import app.layout.LayoutGraph;

/** The graph that routes are made for. */
class RouteContext {
    final LayoutGraph graph;

    RouteContext(LayoutGraph graph) {
        // The graph is fixed once the context is built.
        this.graph = graph;
    }
}
