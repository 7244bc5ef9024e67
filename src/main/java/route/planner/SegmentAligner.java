package route.planner;

/** The owner of the route-segment order; the alignment itself is not part of this library. */
class SegmentAligner {
}
