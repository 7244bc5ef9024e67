package app.table;

import app.graph.Element2;

/**
 * Input adapter that lets a caller wait for a click on a node.
 */
public class ClickSelector extends InputAdapter {
  double pressX;
  double pressY;
  Element2 clickedNode;

  boolean clicked;
  private static final int STATE_PENDING = 0;
  private static final int STATE_WAITING = 1;
  private static final int STATE_DONE = 2;

  /**
   * PENDING means waiting for a node, WAITING means waiting for any click, and DONE means no wait.
   * Starting in DONE makes clicks before any wait change nothing.
   */
  private int state = STATE_DONE;

  /**
   * Saves the coordinates of the press to compare them with those of
   * the release.
   * @param x x-coordinate of the press.
   * @param y y-coordinate of the press.
   */
  public void mousePressedLeft(double x, double y) {
    this.pressX = x;
    this.pressY = y;
  }

  /**
   * Method for computing near clicks, i.e. clicks within 2 pixels.
   * @param endX mouse x-axis end point
   * @param endY mouse y-axis endpoint
   */
  private boolean withinClickRadius(double endX, double endY) {
    double dx = pressX - endX;
    double dy = pressY - endY;

    double xSquared = dx * dx;
    double ySquared = dy * dy;

    // A release counts as a click only if it lies less than 2 units from the press. For example,
    // dx=1, dy=1 gives about 1.41.
    return ((xSquared + ySquared) <= 0)
        || (Math.sqrt(xSquared + ySquared) < 2);
  }

  private synchronized void reset() {
    try {
      state = STATE_DONE;

      notifyAll();
    } catch (Exception _ex) {
      _ex.printStackTrace(System.err);
    }
  }

  /**
   * If the release is close to the press, either ends a wait started by
   * {@link #waitUntilDone()}, or, while waiting for a node, stores the
   * first node hit at the given point and ends the wait if there is one.
   * @param endX mouse x-axis end point
   * @param endY mouse y-axis endpoint
   */
  public synchronized void mouseReleasedLeft(double endX, double endY) {
    if (withinClickRadius(endX, endY)) {
      // In WAITING any click ends the wait. In PENDING only a click hitting a node does. In DONE
      // clicks are ignored.
      switch (state) {
        case STATE_PENDING:
          break;
        case STATE_WAITING:
          reset();
          if (NodeRealizer.breakFlag) {
            break;
          }

        default:
          return;
      }
      clickedNode = view.getHits(endX, endY, 1, true).getFirstNode();
      if (clickedNode != null) {
        reset();
      }
    }
  }

  /**
   * Waits until a node is clicked.
   * @return the clicked node.
   */
  public synchronized Element2 waitForClickedNode() {
    
    // The caller blocks until a release sets DONE. wait releases the lock, so mouse events must
    // arrive on another thread.
    boolean bool =  NodeRealizer.breakFlag;
    state = STATE_PENDING;
    while (state != STATE_DONE) {
      try {
        if (bool) {
          break;
        }
        wait();
      } catch (Exception e) {
        System.out.println("bummer! getClickedNode. " + e);
        if (bool) {
          break;
        }
      }
    }
    return clickedNode;
  }

  public synchronized void waitUntilDone() {
    boolean bool =  NodeRealizer.breakFlag;
    state = STATE_WAITING;
    while (state != STATE_DONE) {
      try {
        wait();
      } catch (Exception _ex) {
        _ex.printStackTrace(System.err);
        if (bool) {
          break;
        }
      }
    }
  }
}
