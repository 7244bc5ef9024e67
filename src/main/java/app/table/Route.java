package app.table;

/** Where a node port sits, as its node's {@link Locator} describes it: an offset from the node's centre. */
public class Route {
    final double dx;
    final double dy;

    /**
     * The offsets are relative to the node's centre, not absolute coordinates.
     */
    public Route(double dx, double dy) {
        this.dx = dx;
        this.dy = dy;
    }
}
