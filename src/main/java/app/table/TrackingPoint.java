package app.table;

import app.util.ReadablePoint;

/** A point that reads another point anew whenever it is asked, for the resize state it belongs to. */
final class TrackingPoint implements ReadablePoint {
  private final BoundsResizeState owner;
  private final ReadablePoint point;

  TrackingPoint(BoundsResizeState owner, ReadablePoint point) {
    this.owner = owner;
    this.point = point;
  }

  /**
   * No cached copy: each read goes to the wrapped point, so its moves show at once.
   */
  public double getX() {
    return point.getX();
  }

  public double getY() {
    return point.getY();
  }
}
