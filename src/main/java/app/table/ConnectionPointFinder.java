/*
 * Finds where an edge meets the border of one of its end nodes and returns that point as an offset
 * from the node's centre. calculate reads the node from target, taking the target end when
 * fromHead is set and the source end otherwise. It returns null when the given offset already lies
 * inside the node or when the node's size differs from the given bounds. Otherwise it steps along
 * the direction (paramDouble3, paramDouble4) to find the border. fallbackSearch decides whether a
 * failed search falls back to the centre-to-offset segment.
 */
package app.table;

import layout.BoundsAccessor;
import app.layout.PointCalculator;
import java.awt.geom.Point2D;

final class ConnectionPointFinder
  implements PointCalculator
{
  private EditSession model;
  private boolean fromHead;
  private boolean fallbackSearch;
  /**
   * Edge whose end node is measured; it must be assigned before calculate runs.
   */
  app.graph.Edge target;
  /**
   * Reused output for intersect; results are copied into a new Point2D2 before they are returned.
   */
  Point2D.Double scratch = new Point2D.Double();

  ConnectionPointFinder(EditSession paramEditSession, boolean paramBoolean1, boolean paramBoolean2)
  {
    this.model = paramEditSession;
    this.fromHead = paramBoolean2;
    this.fallbackSearch = paramBoolean1;
  }

  public app.geom.Point2D2 calculate(BoundsAccessor paramBoundsAccessor, double paramDouble1, double paramDouble2, double paramDouble3, double paramDouble4)
  {
    boolean bool = Edge.shortCircuit;
    NodeRealizer localEdge;
    if (this.fromHead)
    {
      localEdge = this.model.getRealizer(this.target.target());
      if (bool)
        localEdge = this.model.getRealizer(this.target.source());
    }
    else
    {
      localEdge = this.model.getRealizer(this.target.source());
    }
    double d1 = localEdge.getCenterX();
    double d2 = localEdge.getCenterY();
    if (localEdge.contains(d1 + paramDouble1, d2 + paramDouble2))
    {
      return null;
    }
    if ((localEdge.getWidth() == paramBoundsAccessor.getWidth()) && (localEdge.getHeight() == paramBoundsAccessor.getHeight()))
    {
      // The search starts 5 steps behind the offset point along the direction and stops after
      // twice the larger side plus 10. E.g. width 40 and height 20 give a limit of 50, so up to
      // 100 unit steps.
      double d5 = d1 + paramDouble1 - paramDouble3 * 5.0D;
      double d6 = d2 + paramDouble2 - paramDouble4 * 5.0D;
      double d7 = 10.0D + Math.max(localEdge.getWidth(), localEdge.getHeight());
      double d3 = d1;
      double d4 = d2;
      boolean bool1 = false;
      double d8 = 0.0D;
      boolean bool2;
      // step along the direction until the first point inside the shape
      while (true)
      {
        if (d8 < d7 * 2.0D)
        {
          double d9 = d5 + paramDouble3 * d8;
          double d10 = d6 + paramDouble4 * d8;
          bool2 = localEdge.contains(d9, d10);
          if (bool)
            break;
          if (bool2)
          {
            d3 = d9;
            d4 = d10;
            // Keeps the first inside point and a point 2 steps back along the direction, so
            // intersect works on a short segment across the border.
            d5 = d3 - paramDouble3 * 2.0D;
            d6 = d4 - paramDouble4 * 2.0D;
            bool1 = true;
          }
          else
          {
            d8 += 1.0D;
            continue;
          }
        }
        bool2 = bool1;
        break;
      }
      if (bool2)
      {
        if (localEdge.intersect(d3, d4, d5, d6, this.scratch))
          return new app.geom.Point2D2(this.scratch.x - d1, this.scratch.y - d2);
        // When intersect finds no crossing, the given offset is returned unchanged.
        return new app.geom.Point2D2(paramDouble1, paramDouble2);
      }
      // No inside point was met during the search. The code either intersects the segment from the
      // centre to the offset or gives up with null.
      if (this.fallbackSearch)
      {
        if (localEdge.intersect(d1, d2, d1 + paramDouble1, d2 + paramDouble2, this.scratch))
          return new app.geom.Point2D2(this.scratch.x - d1, this.scratch.y - d2);
        return new app.geom.Point2D2(paramDouble1, paramDouble2);
      }
      return null;
    }
    return null;
  }
}
