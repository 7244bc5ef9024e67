/*
 * Decides whether a point lies on a drawn arc and, if so, which part of it was hit. isHit calls
 * hitIndex and then rejects points closer than 5 units to the arc's source or target point, so a
 * click at an arc end does not count as a hit on the arc. hitIndex treats a self-loop with exactly
 * one bend as a circular band. It treats every other arc as a polyline from source point through
 * the bends to target point, tested with the same 5-unit tolerance. collectPassedPoints first
 * trims bends that lie inside the end nodes.
 */
package app.table;

import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;

public class ArcHitTester implements HitTester {

	@Override
	public boolean isHit(EdgeRealizer arc, BendList points, GeneralPath routePath, double x, double y)
	{
		if (!arc.isVisible()) {
			return false;
		}

		double pathTolerance = 5.0;
		// hitIndex returns a positive index for a hit and 0 for none.
		boolean hit = this.hitIndex(arc, points, routePath, x, y) > 0;
		if (hit) {
			double squareTolerance = pathTolerance * pathTolerance;
			Point2D sourceEntity = arc.getSourcePoint();
			if (sourceEntity.distanceSq(x, y) < squareTolerance) {
				return false;
			}
			Point2D targetEntity = arc.getTargetPoint();
			if (targetEntity.distanceSq(x, y) < squareTolerance) {
				return false;
			}
		}
		return hit;
	}

	/**
	 * For the polyline case the index starts at the number of bends stripped inside the source
	 * bounds, so with one stripped bend a hit on the first tested segment returns 2; a self-loop
	 * returns 1 or 2 by side.
	 */
	public int hitIndex(EdgeRealizer arc, BendList points, GeneralPath routePath, double x, double y) {
		int index = 0;
		app.graph.Edge loopback = arc.getArc();
		if (loopback != null && loopback.isSelfLoop() && points.size() == 1) {
			DiagramModel parent = (DiagramModel) loopback.getGraph();
			NodeRealizer nodeBounds = parent.getNodeBounds(loopback.getSource());
			// Points inside the loop's own node never hit the loop.
			if (nodeBounds.contains(x, y))
				return 0;
			Bend pt2 = points.getFirst();
			Point2D ept2 = new Point2D.Double(pt2.getX(), pt2.getY());
			double ex = arc.getSourcePort().getX(nodeBounds);
			double ey = arc.getSourcePort().getY(nodeBounds);
			Point2D epts = new Point2D.Double(ex, ey);
			double r1 = epts.distance(ept2);
			double ds = 10;
			// The loop is the circle whose diameter is the port-to-bend distance r1, and outer
			// widens that diameter by ds; e.g. r1 = 40 gives a band from radius 15 to 25 around a
			// circle of radius 20.
			double outer = r1 + ds;
			double ox = (pt2.getX() + ex) / 2;
			double oy = (pt2.getY() + ey) / 2;
			Ellipse2D el = new Ellipse2D.Double(ox - outer / 2, oy - outer / 2, outer, outer);
			if (el.contains(x, y)) {
				// When r1 is 10 or less there is no inner hole, so the whole disc counts as the
				// band.
				double r2 = (r1 > ds) ? (r1 - ds) : 0;
				if (r2 > 0) {
					Ellipse2D mid = new Ellipse2D.Double(ox - r2 / 2, oy - r2 / 2, r2, r2);
					if (mid.contains(x, y)) {
						return 0;
					}
				}
				// The sign of this 2D cross product tells which side of the line from port to bend
				// the point lies on; negative maps to 1, otherwise 2.
				double s = (x - ex) * (pt2.getY() - ey) + (y - ey)
						* (ex - pt2.getX());
				if (s < 0)
					return 1;
				else
					return 2;
			}
		} else {
			Point2D pt1 = arc.getSourcePoint();
			double x1 = pt1.getX();
			double y1 = pt1.getY();
			ArrayList pts = new ArrayList();
			index = collectPassedPoints(arc, points, pts);
			int i = 0;
			for (int size = pts.size(); i < size; i++) {
				index += 1;
				Bend pt = (Bend) pts.get(i);
				double x2 = pt.getX();
				double y2 = pt.getY();
				double sides = Line2D.ptSegDistSq(x1, y1, x2, y2, x, y);
				// 25.0 is the squared 5-unit tolerance, matching isHit.
				if (sides < 25.0) {
					return index;
				}
				x1 = x2;
				y1 = y2;
			}
			// After the bends, the last segment runs from the last remaining bend (or the source
			// point) to the target point.
			index += 1;
			Point2D pt = arc.getTargetPoint();
			double x2 = pt.getX();
			double y2 = pt.getY();
			double sides = Line2D.ptSegDistSq(x1, y1, x2, y2, x, y);
			if (sides < 25.0) {
				return index;
			}
		}
		return 0;
	}

	// Strips the leading points inside the source bounds and the trailing points
	// inside the target bounds; returns how many leading points were stripped.
	private static int collectPassedPoints(EdgeRealizer arc, BendList points, ArrayList pts) {
		int passed = 0;
		NodeRealizer sourceBounds = arc.getSourceBounds();
		pts.clear();
		pts.addAll(points);
		while (!pts.isEmpty()) {
			Bend pt = (Bend) pts.get(0);
			if (sourceBounds.contains(pt.getX(), pt.getY())) {
				pts.remove(pt);
				passed++;
			} else {
				break;
			}
		}
		// Reversing lets the same front-trimming loop strip trailing points inside the target; the
		// second reverse restores the original order.
		Collections.reverse(pts);
		NodeRealizer targetBounds = arc.getTargetBounds();
		while (!pts.isEmpty()) {
			Bend pt = (Bend) pts.get(0);
			if (targetBounds.contains(pt.getX(), pt.getY())) {
				pts.remove(pt);
			} else {
				break;
			}
		}
		Collections.reverse(pts);

		return passed;
	}
}
