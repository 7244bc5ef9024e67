package app.table;

import app.graph.Edge;
import app.graph.Element2;

/** The owner of a {@link GraphFilter}: it blocks every candidate that is not a node or edge of the graph. */
final class Collector {
    static boolean isBlocked(Collector owner, Object candidate, EditSession graph) {
        if (candidate instanceof Element2) {
            return !graph.contains((Element2) candidate);
        }
        if (candidate instanceof Edge) {
            return !graph.contains((Edge) candidate);
        }
        // Null and every other type fall through to here and are blocked.
        return true;
    }
}
