package layout;

import app.geom.Point2D2;
import app.graph.Edge;
import app.layout.LayoutGraph;

/** Makes the candidate for an edge end that has none to choose from. */
class PortCandidateFactory {
    /** The current end point of the edge, as an offset from the node centre. */
    static Point2D2 defaultPoint(Edge edge, LayoutGraph graph, boolean atSource) {
        // Reads the end point the graph holds now. A strong constraint pins the candidate exactly
        // here.
        return atSource ? graph.getSourcePoint(edge) : graph.getTargetPoint(edge);
    }

    /**
     * Without a constraint, a free candidate on any side; a strong constraint pins the end to its
     * current point on the constraint's side; a weak one gives a free candidate on that side.
     */
    static PortCandidate createCandidate(PortConstraint constraint, LayoutGraph graph, Edge edge, boolean atSource, PortAssignment assignment) {
        if (constraint == null) {
            // 255 sets every side bit, so the free candidate may leave in any direction.
            return PortCandidate.create(255);
        }
        // A side of 0 means any side, so it is widened to 255 instead of being passed on as 0.
        int side = constraint.isAnySide() ? 255 : constraint.getSide();
        if (constraint.isStrong()) {
            Point2D2 point = defaultPoint(edge, graph, atSource);
            return PortCandidate.createFixed(point.x, point.y, side, true);
        }
        return PortCandidate.create(side);
    }
}
