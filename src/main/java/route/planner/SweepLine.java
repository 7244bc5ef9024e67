package route.planner;

/** The owner of the sweep-event order; the sweep itself is not part of this library. */
class SweepLine {
}
