package app.table;

import app.graph.Edge;

/** Decides for an edge; {@link BooleanCheckFilter} answers with it for edges. */
interface EdgeChecker {
    /**
     * Called once for each edge that is filtered.
     */
    boolean check(Edge edge);
}
