package layout;

/** The sweep line reaches a vertex between two values of its owner segment. */
class VertexEvent extends SweepEvent {
    private final SegmentEvent owner;
    private final double first;
    private final double second;

    VertexEvent(double coordinate, SegmentEvent owner, double first, double second) {
        super(coordinate);
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    /**
     * These static accessors read the fields directly, so a null event throws
     * NullPointerException.
     */
    static SegmentEvent ownerOf(VertexEvent event) {
        return event.owner;
    }

    static double firstOf(VertexEvent event) {
        return event.first;
    }

    static double secondOf(VertexEvent event) {
        return event.second;
    }
}
