package layout;

/** An event of a sweep line, at a coordinate along the sweep. */
abstract class SweepEvent {
    /**
     * Final, so the place of an event in the sweep never changes after it is created.
     */
    final double coordinate;

    SweepEvent(double coordinate) {
        this.coordinate = coordinate;
    }
}
