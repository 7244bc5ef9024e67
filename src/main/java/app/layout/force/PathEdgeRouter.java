package app.layout.force;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.graph.Edge;
import app.layout.LayoutGraph;
import layout.PointPath;

/**
 * Keeps path edges in step with the edges they stand for: a path edge takes the route of its edge,
 * its end offsets and its bends. {@link EdgeRelayoutTask} does this for one changed edge.
 */
class PathEdgeRouter {
    private final LayoutGraph graph;
    private final Paths paths = new Paths();

    PathEdgeRouter(LayoutGraph graph) {
        this.graph = graph;
    }

    /** The path edges of the router. */
    static Paths pathsOf(PathEdgeRouter router) {
        return router.paths;
    }

    /**
     * The edge maps to its path edge, and the path edge is marked live.
     */
    void register(Edge edge, Edge pathEdge) {
        paths.pathEdges.put(edge, pathEdge);
        paths.live.add(pathEdge);
    }

    /** The path edge no longer stands for an edge. */
    void discard(Edge pathEdge) {
        // The path edge stays in the edge map, so getPathEdge still returns it; only contains
        // turns false.
        paths.live.remove(pathEdge);
    }

    /** Gives the path edge the route of the edge. */
    void relayout(Edge pathEdge, Edge edge) {
        PointPath from = graph.getEdgeLayout(edge);
        PointPath to = graph.getEdgeLayout(pathEdge);
        // Clearing first keeps the old bends from staying in front of the copied ones.
        to.clear();
        for (int i = 0; i < from.size(); i++) {
            to.addPoint(from.getPoint(i).x, from.getPoint(i).y);
        }
        // Only the bend coordinates x and y are copied; the end points are set last.
        to.setSourcePoint(from.getSourcePoint());
        to.setTargetPoint(from.getTargetPoint());
    }

    /** Edges to their path edges, and the path edges in use. */
    static class Paths {
        private final Map pathEdges = new HashMap();
        private final Set live = new HashSet();

        Edge getPathEdge(Edge edge) {
            return (Edge) pathEdges.get(edge);
        }

        boolean contains(Edge pathEdge) {
            return live.contains(pathEdge);
        }
    }
}
