/*
 * A marker that draws only the white-filled dot from ArrowMarker.
 */
package app.table;

import java.awt.Graphics2D;

class DotMarker extends ArrowMarker
{
  void paintBody(Graphics2D paramGraphics2D)
  {
    drawDot(paramGraphics2D);
  }
}
