package layout;

/** The sweep line reaches the start (opening) or the end of a segment; the order ranks segments. */
class SegmentEvent extends SweepEvent {
    /**
     * True where the sweep meets the segment's start, false where it meets its end.
     */
    final boolean opening;
    private final int order;

    SegmentEvent(double coordinate, boolean opening, int order) {
        super(coordinate);
        this.opening = opening;
        this.order = order;
    }

    int getOrder() {
        return order;
    }
}
