/*
 * Draws a connector as a straight segment from a start point to an end point, lengthened by 10
 * units at each end, plus a small X-shaped cross at each point added through addPoint. Both paint
 * and getBounds feed the same geometry from drawArrow to a different LineVisitor. The drawn shape
 * and the reported bounds therefore come from one computation. The colour comes from an optional
 * ArrowStyle.
 */
package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ArrowConnector
  implements Painter
{
  private static final double arrowLength = 10.0D;
  private static final double arrowWidth = 6.0D;
  private final double startX;
  private final double startY;
  private final double endX;
  private final double endY;
  /**
   * Optional; while it is null the connector paints in light grey.
   */
  private ArrowStyle arrowStyle;
  private boolean hasLine;
  private final List points;

  /**
   * Builds a connector whose segment runs from (paramDouble1, paramDouble2) to (paramDouble3,
   * paramDouble4).
   */
  ArrowConnector(double paramDouble1, double paramDouble2, double paramDouble3, double paramDouble4)
  {
    this.startX = paramDouble1;
    this.startY = paramDouble2;
    this.endX = paramDouble3;
    this.endY = paramDouble4;
    this.points = new ArrayList(3);
    this.hasLine = true;
  }

  /**
   * Builds a connector with no segment, so drawArrow only draws the point crosses, with a fixed
   * upright orientation.
   */
  ArrowConnector()
  {
    this.startX = 0.0D;
    this.startY = 0.0D;
    this.endX = 0.0D;
    this.endY = 0.0D;
    this.points = new ArrayList(1);
    this.hasLine = false;
  }

  public void paint(Graphics2D paramGraphics2D)
  {
    // The caller's colour and stroke are saved here and restored after drawing, so painting leaves
    // the Graphics2D state as it was.
    Color localColor = paramGraphics2D.getColor();
    Stroke localStroke = paramGraphics2D.getStroke();
    paramGraphics2D.setColor(getColor());
    paramGraphics2D.setStroke(new BasicStroke());
    drawArrow(new LineDrawer(this, paramGraphics2D));
    paramGraphics2D.setColor(localColor);
    paramGraphics2D.setStroke(localStroke);
  }

  public Rectangle getBounds()
  {
    // A negative size marks the rectangle as still empty; the padding below is applied only once
    // the collector has given it a non-negative size.
    Rectangle2D.Double localDouble = new Rectangle2D.Double(0.0D, 0.0D, -1.0D, -1.0D);
    drawArrow(new BoundsCollector(this, localDouble));
    // Pads by 2 on every side, e.g. collected bounds at (10,10) sized 20 by 5 become (8,8) sized
    // 24 by 9.
    if ((localDouble.getWidth() >= 0.0D) && (localDouble.getHeight() >= 0.0D))
      localDouble.setFrame(localDouble.getX() - 2.0D, localDouble.getY() - 2.0D, localDouble.getWidth() + 4.0D, localDouble.getHeight() + 4.0D);
    return localDouble.getBounds();
  }

  void addPoint(app.geom.Point2D2 paramPoint2D2)
  {
    this.points.add(paramPoint2D2);
  }

  void setStyle(ArrowStyle paramArrowStyle)
  {
    this.arrowStyle = paramArrowStyle;
  }

  Color getColor()
  {
    if (this.arrowStyle == null)
      return Color.LIGHT_GRAY;
    return this.arrowStyle.getColor();
  }

  void drawArrow(LineVisitor paramLineVisitor)
  {
    boolean bool = Edge.shortCircuit;
    Line2D.Double localDouble = new Line2D.Double();
    app.geom.Vector localVector;
    if (this.hasLine)
    {
      // Unit direction from start to end, used both to extend the segment and to orient the
      // crosses. E.g. start (0,0) and end (20,0) give a segment from (-10,0) to (30,0).
      localVector = new app.geom.Vector(this.endX - this.startX, this.endY - this.startY);
      localVector.normalize();
      double d1 = 10.0D * localVector.getX();
      double d2 = 10.0D * localVector.getY();
      localDouble.setLine(this.startX - d1, this.startY - d2, this.endX + d1, this.endY + d2);
      paramLineVisitor.visit(localDouble);
      if (bool)
        localVector = new app.geom.Vector(0.0D, -1.0D);
    }
    else
    {
      // Without a segment the crosses use the direction (0,-1), which makes them axis-aligned.
      localVector = new app.geom.Vector(0.0D, -1.0D);
    }
    double d3 = localVector.getX();
    double d4 = localVector.getY();
    if (!this.points.isEmpty())
    {
      Iterator localIterator = this.points.iterator();
      do
      {
        if (!localIterator.hasNext())
          return;
        app.geom.Point2D2 localPoint2D2 = (app.geom.Point2D2)localIterator.next();
        double d5 = localPoint2D2.getX();
        double d6 = localPoint2D2.getY();
        // Moves to one corner of a 6 by 6 square centred on the point and turned to the direction;
        // the two lines below are its diagonals. With direction (0,-1) and point (px,py), the
        // corner is (px-3,py+3) and the lines run to (px+3,py-3) and from (px-3,py-3) to
        // (px+3,py+3).
        d5 -= 3.0D * (d3 - d4);
        d6 -= 3.0D * (d3 + d4);
        double d7 = d5 + d3 * 6.0D;
        double d8 = d6 + d4 * 6.0D;
        double d9 = d5 + d3 * 6.0D - d4 * 6.0D;
        double d10 = d6 + d4 * 6.0D + d3 * 6.0D;
        double d11 = d5 - d4 * 6.0D;
        double d12 = d6 + d3 * 6.0D;
        localDouble.setLine(d5, d6, d9, d10);
        paramLineVisitor.visit(localDouble);
        localDouble.setLine(d7, d8, d11, d12);
        paramLineVisitor.visit(localDouble);
      }
      while (!bool);
    }
  }
}
