package app.table;

/** Finds the resize handle of a node at a point: 0 to 7, or 8 for none. */
interface HandleHitTest extends ZoneResolver {
    byte handleAt(NodeRealizer bounds, double x, double y);

    /**
     * The zones are the handle numbers, 0 to 7, with 8 meaning no handle.
     */
    default byte zoneAt(NodeRealizer bounds, double x, double y) {
        return handleAt(bounds, x, y);
    }
}
