package app.table;

import app.util.Notifier;
import app.zoom.Tracker;

/**
 * Forwards zoom level changes to two trackers and two observers.
 */
final class ZoomController implements Notifier {
  private final Tracker xScroller;
  private final Tracker yScroller;
  private final CombinedObserver xRange;
  private final CombinedObserver yRange;

  /**
   * Creates a new ZoomController with the default trackers and observers.
   * @param horizontalScrollBar flag passed to the first tracker.
   */
  public ZoomController(boolean horizontalScrollBar) {
    // The first tracker is built for this controller from the flag. The second tracker and both
    // observers are the shared static defaults.
    this(new AxisTracker(horizontalScrollBar), Trackers.DEFAULT,RangeObservers.HORIZONTAL,RangeObservers.VERTICAL);
  }

  /**
   * Creates a new ZoomController.
   * @param xScroller the first tracker.
   * @param yScroller the second tracker.
   * @param xRange the first observer.
   * @param yRange the second observer.
   */
  public ZoomController(Tracker xScroller, Tracker yScroller,
               CombinedObserver xRange, CombinedObserver yRange) {
    this.xScroller = xScroller;
    this.yScroller = yScroller;
    this.xRange = xRange;
    this.yRange = yRange;
  }

  /**
   * Changes the zoom level.
   * The new zoom level is passed on to all trackers and observers.
   * @param zl the new zoom level.
   */
  public void setZoom (double zl ) {
    // Both trackers are updated before both observers. Every value, zero included, is forwarded
    // unchanged.
    xScroller.setZoom(zl);
    yScroller.setZoom(zl);
    xRange.setZoom(zl );
    yRange.setZoom(zl);  
  }

  /**
   * Returns the first tracker of the given controller.
   */
  static Tracker getXScroller(ZoomController controller) {
    // Static package accessors to the fields. The controller passed in must not be null.
    return controller.xScroller;
  }

  /**
   * Returns the second tracker of the given controller.
   */
  static Tracker getYScroller(ZoomController controller) {
    return controller.yScroller;
  }

  /**
   * Returns the first observer of the given controller.
   */
  static CombinedObserver getXRange(ZoomController controller) {
    return controller.xRange;
  }

  /**
   * Returns the second observer of the given controller.
   */
  static CombinedObserver getYRange(ZoomController controller) {
    return controller.yRange;
  }
}
