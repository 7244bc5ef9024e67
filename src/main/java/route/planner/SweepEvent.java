package route.planner;

/** An event of a sweep at a position; events at the same position are ranked by order. */
class SweepEvent {
    final double position;
    /**
     * Used only to rank events whose positions are equal.
     */
    final int order;

    SweepEvent(double position, int order) {
        this.position = position;
        this.order = order;
    }
}
