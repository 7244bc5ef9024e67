package app.table;

/** The timing of a view animation: how long it runs. */
class ToolState {
  private final long duration;

  /** A timing of the given length, in milliseconds. */
  ToolState(long duration) {
    // No range check: zero or negative lengths are stored as given.
    this.duration = duration;
  }

  long getDuration() {
    return duration;
  }
}
