/*
 * Builds snap lines for a pair of nodes when one node's box lies wholly above the other on the y
 * axis, and only if end minus start is at least 10. Depending on the owner's distance-snapping and
 * center-snapping switches, it adds gap lines halfway across the vertical gap, offset lines that
 * repeat that gap beyond either node, and center lines that mirror one node's centre about the
 * other's or sit halfway between the two centres. Every line spans the nodes' combined horizontal
 * extent plus the owner's line extension. All lines go into the fixed node collection, and gap
 * lines also go into the fixed segment collection.
 */
package app.table;

import java.util.Collection;

import app.geom.Point2D2;
import app.graph.Element2;
import app.util.Tuples;

class SnapLineBuilder extends SnapLineBase {
  private final Diagram             model;
  private final Collection fixedNodeSnapLines;
  private final Collection fixedSegmentSnapLines;
  private final SnapLineCollector owner;

  SnapLineBuilder(
    SnapLineCollector owner,
    Diagram model,
    Collection   fixedNodeSnapLines,
    Collection   fixedSegmentSnapLines) {
    this.owner                = owner;
    this.model                = model;
    this.fixedNodeSnapLines    = fixedNodeSnapLines;
    this.fixedSegmentSnapLines = fixedSegmentSnapLines;
  }

  protected void collectSnapLines(
    Element2 node1,
    Element2 node2,
    boolean deleted,
    double start,
    double end) {
    // Spans shorter than 10 units produce no lines; for example, start 5 and end 14 return at
    // once.
    if (end - start < 10.0) {
      return;
    }

    NodeRealizer b1  = model.boundsOf(node1);
    double y1  = b1.getY();
    double y2 = y1 + b1.getHeight();
    double ym1 = 0.5 * (y1 + y2);

    NodeRealizer b2  = model.boundsOf(node2);
    double y3 = b2.getY();
    double y4 = y3 + b2.getHeight();

    // x1 to x2 cover both boxes horizontally plus the extension on each side; boxes at x 0–50 and
    // 30–100 with extension 20 give −20 to 120.
    double min = Math.min(b1.getX(), b2.getX());
    double max = Math.max(b1.getX() + b1.getWidth(), b2.getX() + b2.getWidth());

    double x1 = min - SnapLineCollector.lineExtension(owner);
    double x2 = max + SnapLineCollector.lineExtension(owner);

    // minX to maxX is the horizontal overlap of the two boxes, and xm is its middle, 30 to 50 and
    // 40 in the example above; if the boxes do not overlap, minX exceeds maxX and xm lies midway
    // between the inner edges.
    double minX = Math.max(b1.getX(), b2.getX());
    double maxX = Math.min(b1.getX() + b1.getWidth(), b2.getX() + b2.getWidth());

    // target1 and target2 key a line to one node plus the deleted flag.
    Object target1 = Tuples.pair(node1, deleted ?
                                                 Boolean.TRUE :
                                                 Boolean.FALSE);
    Object target2 = Tuples.pair(node2, deleted ?
                                                 Boolean.TRUE :
                                                 Boolean.FALSE);

    Object target = null;

    // The pair key lists the node with the lower index() first, so calling with the nodes in
    // either order builds the triple in the same element order.
    if (node1.index() < node2.index()) {
      target = Tuples.triple(node1, node2, deleted ?
                                                      Boolean.TRUE :
                                                      Boolean.FALSE);
    }
    else {
      target = Tuples.triple(node2, node1, deleted ?
                                                      Boolean.TRUE :
                                                      Boolean.FALSE);
    }

    double xm          = 0.5 * (minX + maxX);
    double nodeOffset  = 1.0;
    double extraOffset = 0.5;
    double subtleOffset  = 0.25;

    // Node 1's box ends before node 2's begins on the y axis. If the boxes overlap in y, neither
    // this branch nor the next one runs and nothing is added.
    if (y2 < y3) {
      if (SnapLineCollector.distanceSnapping(owner)) {
        // For node 1 at y 0–20 and node 2 at y 50–80, the gap line sits at y 35 and is added to
        // both collections.
        GapSnapLine line1 = new GapSnapLine((byte) 0,
                           (byte) 16,
                           new Point2D2(xm,
                                           0.5 * (y2 + y3)),
                           x1,
                           x2,
                           target,
                           nodeOffset,
                           y2,
                           y3);

        fixedNodeSnapLines.add(line1);
        fixedSegmentSnapLines.add(line1);

        // With gap g = y3 − y2, this line sits at y4 + g past node 2's far edge and the next one
        // at y1 − g before node 1; the example gives g = 30 and lines at 110 and −30. Each
        // single-node line is keyed to the node on whose far side it lies.
        fixedNodeSnapLines.add(new OffsetSnapLine((byte) 0,
                                     (byte) 1,
                                     new Point2D2(xm,
                                                   y4 + (y3 - y2)),
                                     x1,
                                     x2,
                                     target2,
                                     extraOffset,
                                     y3,
                                     y2,
                                     y4));

        fixedNodeSnapLines.add(new OffsetSnapLine((byte) 0,
                                     (byte) 2,
                                     new Point2D2(xm,
                                                   y1 - (y3 - y2)),
                                     x1,
                                     x2,
                                     target1,
                                     extraOffset,
                                     y3,
                                     y2,
                                     y1));
      }

      // Without center snapping the method stops after the gap lines; with neither switch set,
      // this branch adds nothing.
      if (!SnapLineCollector.centerSnapping(owner)) {
        return;
      }

      double ym2 = 0.5 * (y3 + y4);

      // In the example ym1 = 10 and ym2 = 65. Node 1's centre mirrored about node 2's gives 2·65 −
      // 10 = 120, keyed to node 2; the next line mirrors the other way to 10 − 55 = −45, keyed to
      // node 1; the last sits halfway at 37.5, keyed to the pair.
      fixedNodeSnapLines.add(new CenterSnapLine((byte) 0,
                                        (byte) 16,
                                        new Point2D2(xm,
                                                      ym2 + ym2 - ym1),
                                        x1,
                                        x2,
                                        target2,
                                        0.1));

      fixedNodeSnapLines.add(new CenterSnapLine((byte) 0,
                                        (byte) 16,
                                        new Point2D2(xm,
                                                      ym1 - (ym2 - ym1)),
                                        x1,
                                        x2,
                                        target1,
                                        0.1));

      fixedNodeSnapLines.add(new CenterSnapLine((byte) 0,
                                        (byte) 16,
                                        new Point2D2(xm,
                                                      0.5 * (ym1 + ym2)),
                                        x1,
                                        x2,
                                        target,
                                        subtleOffset));
      return;
    }

    // Node 2 lies wholly above node 1, so the same lines are built with the roles swapped: the gap
    // line sits at 0.5·(y4 + y1), and the offset lines sit at y2 + g and y3 − g with g = y1 − y4,
    // keyed to node 1 and node 2 respectively.
    if (y4 < y1) {
      if (SnapLineCollector.distanceSnapping(owner)) {
        GapSnapLine line2 = new GapSnapLine((byte) 0,
                           (byte) 16,
                           new Point2D2(xm,
                                           0.5 * (y4 + y1)),
                           x1,
                           x2,
                           target,
                           nodeOffset,
                           y4,
                           y1);

        fixedNodeSnapLines.add(line2);
        fixedSegmentSnapLines.add(line2);

        fixedNodeSnapLines.add(new OffsetSnapLine((byte) 0,
                                     (byte) 1,
                                     new Point2D2(xm,
                                                   y2 + (y1 - y4)),
                                     x1,
                                     x2,
                                     target1,
                                     extraOffset,
                                     y1,
                                     y4,
                                     y2));

        fixedNodeSnapLines.add(new OffsetSnapLine((byte) 0,
                                     (byte) 2,
                                     new Point2D2(xm,
                                                   y3 - (y1 - y4)),
                                     x1,
                                     x2,
                                     target2,
                                     extraOffset,
                                     y1,
                                     y4,
                                     y3));
      }

      if (!SnapLineCollector.centerSnapping(owner)) {
        return;
      }

      double ym2 = 0.5 * (y3 + y4);

      // 2·ym1 − ym2 lies beyond node 1, now the lower box, so it is keyed to node 1; the next
      // mirrored line lies beyond node 2 and is keyed to node 2.
      fixedNodeSnapLines.add(new CenterSnapLine((byte) 0,
                                        (byte) 16,
                                        new Point2D2(xm,
                                                      ym1 + ym1 - ym2),
                                        x1,
                                        x2,
                                        target1,
                                        0.1));

      fixedNodeSnapLines.add(new CenterSnapLine((byte) 0,
                                        (byte) 16,
                                        new Point2D2(xm,
                                                      ym2 - (ym1 - ym2)),
                                        x1,
                                        x2,
                                        target2,
                                        0.1));

      fixedNodeSnapLines.add(new CenterSnapLine((byte) 0,
                                        (byte) 16,
                                        new Point2D2(xm,
                                                      0.5 * (ym1 + ym2)),
                                        x1,
                                        x2,
                                        target,
                                        subtleOffset));
    }

  }

}
