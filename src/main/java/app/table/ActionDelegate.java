package app.table;

/**
 * Keys of the route map that a layout run through {@link LayoutAdapter} reads, and its mark for
 * edges to route anew.
 */
class ActionDelegate {
    /** Key of the route map: for each edge, {@link #ROUTED} when it is to be routed anew. */
    static final Object NODE_ROUTE = "app.table.ActionDelegate.NODE_ROUTE";

    /**
     * Key under which the router finds which edges to route: the orthogonal router's selection
     * key, so a router limited to selected edges routes the marked ones and keeps the routes of
     * the others.
     */
    static final Object ROUTE_CACHE = "route.planner.OrthogonalRouter.SELECTION_KEY";

    /** Marks an edge to route anew. */
    static final Object ROUTED = new Object();
}
