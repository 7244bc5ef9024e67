/*
 * Moves a point and a unit tangent along a GeneralPath as an animation parameter runs from 0 to 1.
 * start flattens the path into a polyline, records each vertex's cumulative arc-length fraction
 * and each segment's normalised direction, and places the position at the first vertex. advance
 * then finds the segment that holds the parameter and interpolates within it. The position and
 * tangent points come from outside and are written in place; stop drops the polyline, so advance
 * does nothing until start runs again.
 */
package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

import app.util.MutablePoint;
import app.util.MutableVector;
import app.util.Points;
import app.util.ReadablePoint;

class PathPositioner extends BaseTool {

  /**
   * getPath is the hook that start reads; a subclass can override it to supply the path another
   * way.
   */
  GeneralPath path;

  final boolean closed;

  /**
   * Index of the segment the last advance fell in; it only grows between start calls.
   */
  int     index;
  ReadablePoint[]    points;
  ReadablePoint[]    tangents;
  double[]      fractions;

  final MutablePoint position;
  final MutablePoint tangent;

  final double[] coords;

  PathPositioner(
    GeneralPath path,
    boolean closed,
    MutablePoint position,
    MutablePoint tangent,
    ToolState    state,
    long  now) {
    super(state, now);
    this.path     = path;
    this.closed   = closed;
    this.position = position;
    this.tangent  = tangent;

    // currentSegment can write up to three coordinate pairs, hence six slots; with a flattened
    // iterator only the first pair is read.
    coords  = new double[6];
  }

  public void start() {
    GeneralPath path  = getPath();

    // An empty path, one with no current point, leaves points null so that advance is a no-op;
    // this path also returns before super.start runs.
    if (path == null || path.getCurrentPoint() == null) {
      points = null;
      return;
    }

    // The index is reset here because advance only ever moves it forward.
    index = 0;

    double length  = 0;
    double current = 0;

    ReadablePoint last  = null;
    ReadablePoint first = null;

    List points = new ArrayList();

    // Flatness 0.5 turns curves into straight segments that deviate from the curve by at most half
    // a unit.
    PathIterator i = path.getPathIterator(null, 0.5);

    while (!i.isDone()) {
      int segment = i.currentSegment(coords);

      boolean empty = points.isEmpty();

      if (!empty) {
        // Length adds the distance from the previous vertex to this one; the first vertex has no
        // predecessor and adds nothing.
        length += hypot(coords[0] - last.getX(), coords[1] - last.getY());
      }

      // closed paths are collected in reverse order
      if (!closed) {
        last  = Points.fromArray(coords);
        points.add(last);
      }
      else {
        last  = Points.fromArray(coords);
        points.add(0, last);
      }

      // A move-to marks the start of a subpath. A close adds the distance back to that start,
      // appends the start again (prepends it when reversed), and makes it the last point so the
      // next segment measures from there.
      if (PathIterator.SEG_MOVETO == segment) {
        first = last;
      }
      else if (PathIterator.SEG_CLOSE == segment) {
        length += distanceBetween(first, last);

        if (!closed) {
          points.add(first);
        }
        else {
          points.add(0, first);
        }

        last = first;
      }

      i.next();
    }

    this.fractions = new double[points.size()];
    this.fractions[0]  = 0.0;
    this.points  = (ReadablePoint[]) points.toArray(new ReadablePoint[points.size()]);

    // With n vertices there are n−1 segment directions; a single vertex gets one zero tangent so
    // that tangents is never empty.
    if (this.points.length > 1) {
      tangents = new ReadablePoint[this.points.length - 1];
    }
    else {
      tangents = new ReadablePoint[1];
      tangents[0] = Points.of(0.0, 0.0);
    }

    for (int j = 1; j < this.points.length; j++) {
      MutableVector tangent = difference(this.points[j], this.points[j - 1]);
      double  d      = segmentLength(tangent);

      current += d;

      // Each fraction is cumulative length over total length, clamped to [0,1]; for example,
      // vertices (0,0), (3,4), (3,10) have segments 5 and 6 with total 11, which gives fractions
      // 0, 5/11 ≈ 0.4545 and 1.
      fractions[j] = (current / length);

      if (0.0 > fractions[j]) {
        fractions[j] = 0.0;
      }

      if (1.0 < fractions[j]) {
        fractions[j] = 1.0;
      }

      // A zero-length segment keeps its zero difference vector rather than being divided by zero.
      if (0.0 < d) {
        tangent.setX(tangent.getX() / d);
        tangent.setY(tangent.getY() / d);
      }

      this.tangents[j-1] = tangent;
    }

    // The last fraction is forced to exactly 1.0, so rounding in the sum can never leave the end
    // short of 1.
    this.fractions[this.fractions.length - 1] = 1.0;

    if (this.points.length > 0) {
      this.position.setX(this.points[0].getX());
      this.position.setY(this.points[0].getY());

      if (this.points.length == 1) {
        this.tangent.setX(0.0);
        this.tangent.setY(0.0);
      }
      else {
        // Unlike tangents[0], the initial tangent here is the raw first difference and is not
        // normalised.
        this.tangent.setX(this.points[1].getX() - this.points[0].getX());
        this.tangent.setY(this.points[1].getY() - this.points[0].getY());
      }
    }

    super.start();
  }

  protected GeneralPath getPath() {
    return path;
  }

  public void stop() {
    points = null;

    super.stop();
  }

  public void advance(double x) {
    if (points == null) {
      return;
    }

    // A single-vertex path pins the position and uses a zero tangent for every parameter.
    if (points.length == 1) {
      position.setX(points[0].getX());
      position.setY(points[0].getY());

      tangent.setX(0.0);
      tangent.setY(0.0);
      return;
    }

    // Because index only moves forward, an x smaller than on the previous call is not searched
    // backward; its ratio turns negative and is clamped to the start of the current segment.
    if (0.0 < x && 1.0 > x) {
      while (x > fractions[index+1]) {
        index++;
      }

      // With fractions 0, 0.4545, 1 and x = 0.7, index moves to 1 and ratio = 0.2455/0.5455 =
      // 0.45, so the position becomes 0.55·(3,4) + 0.45·(3,10) = (3, 6.7).
      double ratio = (x - fractions[index]) / (fractions[index+1]-fractions[index]);

      if (0.0 > ratio) {
        ratio  = 0.0;
      }

      if (ratio > 1.0) {
        ratio = 1.0;
      }

      double oneMinus = 1.0 - ratio;

      position.setX(oneMinus * points[index].getX() + ratio * points[index+1].getX());
      position.setY(oneMinus * points[index].getY() + ratio * points[index+1].getY());

      // Inside a segment the tangent is that segment's direction. Exactly on a vertex it is the
      // average of the two neighbouring directions, which is not renormalised, or the single
      // adjacent direction at either end.
      if (0.0 < ratio && 1.0 > ratio) {
        tangent.setX(tangents[index].getX());
        tangent.setY(tangents[index].getY());
      }

      if (0.0 == ratio) {
        if (0 < index) {
          ReadablePoint mid  = midpoint(tangents[index], tangents[index-1]);

          tangent.setX(mid.getX());
          tangent.setY(mid.getY());
        }
        else {
          tangent.setX(tangents[0].getX());
          tangent.setY(tangents[0].getY());
        }
      }

      if (1.0 == ratio) {
        if (tangents.length > (index + 1)) {
          ReadablePoint mid  = midpoint(tangents[index+1], tangents[index]);

          tangent.setX(mid.getX());
          tangent.setY(mid.getY());
        }
        else {
          tangent.setX(tangents[tangents.length - 1].getX());
          tangent.setY(tangents[tangents.length - 1].getY());
        }
      }
    }

    // For x ≤ 0 and x ≥ 1 the position is pinned to the first or last vertex and the tangent to
    // the first or last direction, and index is left untouched.
    if (0.0 >= x) {
      position.setX(points[0].getX());
      position.setY(points[0].getY());

      tangent.setX(tangents[0].getX());
      tangent.setY(tangents[0].getY());
    }

    if (1.0 <= x) {
      position.setX(points[points.length-1].getX());
      position.setY(points[points.length-1].getY());

      tangent.setX(tangents[tangents.length - 1].getX());
      tangent.setY(tangents[tangents.length - 1].getY());
    }
  }

  /**
   * Componentwise average of two vectors, used to blend neighbouring tangents at a vertex.
   */
  private static MutableVector midpoint(ReadablePoint p1, ReadablePoint p2) {
    return Points.of(0.5 * (p1.getX() + p2.getX()),
                                0.5 * (p1.getY() + p2.getY()));
  }

  private static MutableVector difference(ReadablePoint p1, ReadablePoint p2) {
    return Points.of(p1.getX() - p2.getX(), p1.getY() - p2.getY());
  }

  private static double segmentLength(ReadablePoint pt) {
    return hypot(pt.getX(), pt.getY());
  }

  private static double hypot(double x, double y) {
    return Math.sqrt(x * x + y * y);
  }

  private static double distanceBetween(ReadablePoint p1, ReadablePoint p2) {
    return hypot(p1.getX() - p2.getX(), p1.getY() - p2.getY());
  }
}
