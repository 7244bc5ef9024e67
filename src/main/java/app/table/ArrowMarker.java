/*
 * Base for end markers that paint fixed shapes in local coordinates around the origin. paint
 * switches to the marker stroke, lets a subclass draw through paintBody, and then restores the
 * previous stroke. The helpers supply bars, an open arrow head, a clipped head and a white-filled
 * dot for subclasses to combine.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;

abstract class ArrowMarker
  implements Painter
{
  private final Ellipse2D dot = new Ellipse2D.Double(-20.0D, -5.0D, 10.0D, 10.0D);

  /**
   * Markers report no bounds of their own and return null.
   */
  public Rectangle getBounds()
  {
    return null;
  }

  public void paint(Graphics2D paramGraphics2D)
  {
    Stroke localStroke = paramGraphics2D.getStroke();
    paramGraphics2D.setStroke(StrokeConstants.MARKER);
    paintBody(paramGraphics2D);
    paramGraphics2D.setStroke(localStroke);
  }

  /**
   * Draws nothing by default; subclasses override it to pick helpers.
   */
  void paintBody(Graphics2D paramGraphics2D)
  {
  }

  void drawBar(Graphics2D paramGraphics2D)
  {
    paramGraphics2D.drawLine(-15, -8, -15, 8);
  }

  void drawArrowHead(Graphics2D paramGraphics2D)
  {
    paramGraphics2D.drawLine(-10, 0, 2, 8);
    paramGraphics2D.drawLine(-10, 0, 2, 0);
    paramGraphics2D.drawLine(-10, 0, 2, -8);
  }

  void drawTailBar(Graphics2D paramGraphics2D)
  {
    paramGraphics2D.drawLine(-6, -8, -6, 8);
  }

  void drawHeadBar(Graphics2D paramGraphics2D)
  {
    paramGraphics2D.drawLine(-10, -8, -10, 8);
  }

  /**
   * The clip covers x from -12 to 0 and y from -10 to 10, so only the part of the head left of the
   * origin shows. The caller's clip is put back afterwards.
   */
  void drawClippedArrow(Graphics2D paramGraphics2D)
  {
    Shape localShape = paramGraphics2D.getClip();
    paramGraphics2D.clipRect(-12, -10, 12, 20);
    drawArrowHead(paramGraphics2D);
    paramGraphics2D.setClip(localShape);
  }

  /**
   * Fills the dot in white, then outlines it in the caller's colour. The dot spans x -20 to -10
   * and y -5 to 5.
   */
  void drawDot(Graphics2D paramGraphics2D)
  {
    Color localColor = paramGraphics2D.getColor();
    paramGraphics2D.setColor(Color.WHITE);
    paramGraphics2D.fill(this.dot);
    paramGraphics2D.setColor(localColor);
    paramGraphics2D.draw(this.dot);
  }
}
