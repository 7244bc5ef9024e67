package route.planner;

import java.util.ArrayList;

/**
 * Holds one candidate routing for a group of edges with its length, priority, flag and segment
 * list, and ranks it against another candidate. The segment list is stored as given, not copied.
 */
class RouteCandidate {
    final ArrayList segments;
    final RoutedEdge[] edges;
    int priority;
    int length;
    boolean flagged;

    RouteCandidate(RoutedEdge[] edges, int length, int priority, boolean flagged, ArrayList segments) {
        this.edges = edges;
        this.priority = priority;
        this.flagged = flagged;
        this.segments = segments;
        this.length = length;
    }

    /**
     * The larger length wins first, then the larger priority, then fewer segments. Example: both
     * lengths 5, priorities 2 and 1, gives true. Fully equal candidates give false.
     */
    public boolean isBetterThan(RouteCandidate other) {
        if (this.length > other.length) {
            return true;
        }
        if (this.length < other.length) {
            return false;
        }
        if (this.priority > other.priority) {
            return true;
        }
        return this.priority < other.priority ? false : this.segments.size() < other.segments.size();
    }

    /**
     * Checks each segment's own flag, which is separate from the flagged field set in the
     * constructor.
     */
    public boolean anyFlagged() {
        boolean flag = OrthogonalRouter.altFlow;
        for (int i = 0; i < this.segments.size(); i++) {
            boolean flaggedSegment = ((PathSegment) this.segments.get(i)).isFlagged();
            if (flag) {
                return flaggedSegment;
            }
            if (flaggedSegment) {
                return true;
            }
        }
        return false;
    }

    public boolean isFlagged() {
        return this.flagged;
    }
}
