package route.planner;

import java.util.List;

import app.geom.Segment2D;

/** A bend at the start of a segment: the edges that pass it and how far it may move. */
class SegmentBend {
    private final Object item;
    private final double x;
    private final double y;
    private final int layer;
    final Segment2D segment;
    private final double extent;
    private final List edges;

    SegmentBend(Object item, Segment2D segment, int layer, double extent, List edges) {
        this.item = item;
        // x and y are read once from the segment start, and the getters return those values.
        this.x = segment.getStart().getX();
        this.y = segment.getStart().getY();
        this.layer = layer;
        this.segment = segment;
        this.extent = extent;
        // The list is kept as passed, so changes the caller makes to it show through getEdges.
        this.edges = edges;
    }

    Object getItem() {
        return item;
    }

    double getX() {
        return x;
    }

    double getY() {
        return y;
    }

    int getLayer() {
        return layer;
    }

    double getExtent() {
        return extent;
    }

    /** The first edge that passes the bend, or null. */
    Object getEdge() {
        // An empty list gives null; otherwise the edge that was passed first.
        return edges.isEmpty() ? null : edges.get(0);
    }

    List getEdges() {
        return edges;
    }
}
