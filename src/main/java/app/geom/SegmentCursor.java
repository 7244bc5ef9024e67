package app.geom;

import java.util.List;

/** A cursor over the segments of a {@link Polyline}. */
public class SegmentCursor {
    private final List segments;
    private int pos;

    /**
     * Polyline builds a new list for each segments() call, so this cursor alone holds it.
     */
    SegmentCursor(List segments) {
        this.segments = segments;
    }

    public boolean isValid() {
        return pos < segments.size();
    }

    public Segment2D current() {
        // Past the end this throws IndexOutOfBoundsException; check isValid first.
        return (Segment2D) segments.get(pos);
    }

    public void next() {
        pos++;
    }
}
