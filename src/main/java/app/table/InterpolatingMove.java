/*
 * Animation step that moves the size from the stored initial width and height toward factor times
 * those values, interpolating linearly in x.
 */
package app.table;

import app.util.ReadablePoint;

final class InterpolatingMove extends InterpolatingBase {

  public InterpolatingMove(
    NodeRealizer   bounds,
    ReadablePoint model,
    ToolState s,
    long     start,
    Listener listener) {
    super(bounds, model, s, start, listener);
  }

  public void advance(double x) {
    final double t = 1.0 - x;

    // At x=0 the size is the initial size, and at x=1 it is factor times that size; for example,
    // width 10, factor 2 and x=0.5 give 0.5·10 + 0.5·20 = 15.
    double movedX = t * initialWidth + x * (this.factor.getX() * initialWidth);
    double movedY = t * initialHeight + x * (this.factor.getY() * initialHeight);

    size.setSize(movedX, movedY);
  }
}
