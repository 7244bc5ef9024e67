/*
 * Abstract painter and hit tester for up to eight handles around a rectangle, where each bit of an
 * 8-bit mask enables one handle position. Subclasses supply how a handle is drawn and how a point
 * is tested against it. This class places the handles 6 units outside each corner and beyond the
 * middle of each side. Painting and hit testing walk the handles in the same bit order, so the
 * first enabled handle that reports a hit wins.
 */
package app.table;

import java.awt.Graphics2D;

public abstract class SelectionHandles implements HandlePainter, HandleHitTest {

  /**
   * Bits 1, 2 and 4 enable the top-left, top-middle and top-right handles; bits 8 and 16 the left
   * and right middle; bits 32, 64 and 128 the bottom row. The default of 255 enables all eight,
   * and 0 disables both painting and hit testing.
   */
  private final int handleMask;

  public SelectionHandles() {
    this(255);
  }

  public SelectionHandles(int handleMask) {
    this.handleMask = handleMask;
  }

  protected abstract void drawHandle(byte handle, double x, double y, Graphics2D g);

  protected abstract boolean hitHandle(byte handle, double handleX, double handleY, double x, double y);

  /**
   * Hook that runs once before the first handle is drawn; by default it only sets the handle
   * colour.
   */
  protected void prepareGraphics(NodeRealizer bounds, Graphics2D g) {
    g.setColor(NodeRealizer.handleColor());
  }

  /**
   * Anchor points for bounds x=10, y=20, w=100, h=40: top-left (4,14), top-middle (60,14),
   * right-middle (116,40), bottom-right (116,66).
   */
  public void paintHandles(NodeRealizer bounds, Graphics2D g) {
    if (handleMask != 0) {
      prepareGraphics(bounds, g);

      final double boundsWidth    = bounds.getWidth();
      final double boundsHeight   = bounds.getHeight();
      final double boundsHalfWidth  = boundsWidth  * 0.5;
      final double boundsHalfHeight = boundsHeight * 0.5;
      final double boundsX = bounds.getX();
      final double boundsY = bounds.getY();

      int mask = handleMask;

      // handle codes: 0-2 top row, 6/7 left and right middle, 3-5 bottom row
      if ((mask & 1) != 0) {
        drawHandle((byte) 0,   boundsX - 6,                  boundsY - 6,              g);
      }

      if ((mask & 2) != 0) {
        drawHandle((byte) 1,   boundsX + boundsHalfWidth,   boundsY - 6,              g);
      }

      if ((mask & 4) != 0) {
        drawHandle((byte) 2,   boundsX + boundsWidth + 6, boundsY - 6,              g);
      }

      if ((mask & 8) != 0) {
        drawHandle((byte) 6,   boundsX - 6,                  boundsY + boundsHalfHeight, g);
      }

      if ((mask & 16) != 0) {
        drawHandle((byte) 7,   boundsX + boundsWidth + 6,  boundsY + boundsHalfHeight, g);
      }

      if ((mask & 32) != 0) {
        drawHandle((byte) 3,   boundsX - 6,                  boundsY + boundsHeight + 6, g);
      }

      if ((mask & 64) != 0) {
        drawHandle((byte) 4,   boundsX + boundsHalfWidth,   boundsY + boundsHeight + 6, g);
      }

      if ((mask & 128) != 0) {
        drawHandle((byte) 5,   boundsX + boundsWidth + 6, boundsY + boundsHeight + 6, g);
      }

    }
  }

  /**
   * Tests the handles in bit order 1 to 128 and returns the code of the first enabled one that
   * hitHandle accepts, so where handles overlap, for example on very small bounds, the lower bit
   * wins. Code 8 means that the mask is 0 or that nothing was hit.
   */
  public byte handleAt(NodeRealizer bounds, double x, double y) {
    if (handleMask != 0) {
      final double boundsWidth  = bounds.getWidth();
      final double boundsHeight = bounds.getHeight();
      final double boundsHalfWidth  = boundsWidth  * 0.5;
      final double boundsHalfHeight = boundsHeight * 0.5;
      final double boundsX = bounds.getX();
      final double boundsY = bounds.getY();

      final int mask = handleMask;

      if ((mask & 1) != 0 && hitHandle((byte) 0,
                                boundsX - 6,
                                boundsY - 6,
                                x,
                                y)) {
        return 0;
      }

      if ((mask & 2) != 0 && hitHandle((byte) 1,
                                boundsX + boundsHalfWidth,
                                boundsY - 6,
                                x,
                                y)) {
        return 1;
      }

      if ((mask & 4) != 0 && hitHandle((byte) 2,
                                boundsX + boundsWidth + 6,
                                boundsY - 6,
                                x,
                                y)) {
        return 2;
      }

      if ((mask & 8) != 0 && hitHandle((byte) 6,
                                boundsX - 6,
                                boundsY + boundsHalfHeight,
                                x,
                                y)) {
        return 6;
      }

      if ((mask & 16) != 0 && hitHandle((byte) 7,
                                boundsX + boundsWidth + 6,
                                boundsY + boundsHalfHeight,
                                x,
                                y)) {
        return 7;
      }

      if ((mask & 32) != 0 && hitHandle((byte) 3,
                                boundsX - 6,
                                boundsY + boundsHeight + 6,
                                x,
                                y)) {
        return 3;
      }

      if ((mask & 64) != 0 && hitHandle((byte) 4,
                                boundsX + boundsHalfWidth,
                                boundsY + boundsHeight + 6,
                                x,
                                y)) {
        return 4;
      }

      if ((mask & 128) != 0 && hitHandle((byte) 5,
                                boundsX + boundsWidth + 6,
                                boundsY + boundsHeight + 6,
                                x,
                                y)) {
        return 5;
      }

    }

    // no handle hit
    return 8;
  }

}
