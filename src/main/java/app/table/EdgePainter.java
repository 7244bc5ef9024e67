/*
 * Renders an edge realizer in separate passes that subclasses can override one by one. paintEdge
 * works on a copy of the Graphics2D and runs them in order: it may smooth the path, draws a wider
 * highlight under selected edges, then the fill stroke with the target cap, then a decoration
 * pass, and finally the arrows and labels. Each apply hook sets the paint and stroke and returns
 * whether its draw should run. paintPath is a lighter route that draws straight segments through
 * the bends, or draws the path extended to the cap tips.
 */
package app.table;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

import app.graph.ListCell;

public class EdgePainter implements EdgeRenderer {

	protected GeneralPath applyClip(EdgeRealizer edge, BendList bl, GeneralPath p, RenderContext context,
			boolean selected) {
		// Curved edges get a smoothed path; all other edges pass the path through unchanged.
		return edge.isCurved() ? ShapeUtils.smooth(p) : p;
	}

	protected Paint getPaint(EdgeRealizer edge, boolean selected) {
		return edge.paint();
	}

	protected java.awt.Paint defaultPaint(EdgeRealizer edge, boolean selected) {
		return EdgeRealizer.defaultPaint();
	}

	protected Stroke getStroke(EdgeRealizer edge, boolean selected) {
		return edge.stroke();
	}

	protected Stroke defaultStroke(EdgeRealizer edge, boolean selected) {
		return EdgeRealizer.defaultStroke();
	}

	protected Stroke basicStroke(EdgeRealizer edge, boolean selected) {
		return StrokeConstants.DEFAULT;
	}

	/**
	 * Prepares the highlight only for selected edges that have a default paint. When both strokes
	 * are BasicStroke and the width difference, truncated to int, is at least 0, the highlight is
	 * 4 pixels wider than the edge stroke, with square caps. Widths 3 and 1 give a 7-pixel
	 * highlight; widths 1 and 3 fall back to the default stroke.
	 */
	protected boolean applyHighlight(EdgeRealizer edge, Graphics2D g, boolean selected) {
		boolean assertsEnabled = NodeRealizer.assertsEnabled;
		Paint dp = defaultPaint(edge, selected);
		if (dp == null || !selected)
			return false;
		Stroke s = getStroke(edge, true);
		Stroke dsf = defaultStroke(edge, selected);
		if (s instanceof BasicStroke && dsf instanceof BasicStroke) {
			float w = ((BasicStroke) s).getLineWidth() - ((BasicStroke) dsf).getLineWidth();
			if ((int) w >= 0) {
				g.setStroke(new BasicStroke(((BasicStroke) s).getLineWidth() + 4f, BasicStroke.CAP_SQUARE,
						BasicStroke.JOIN_BEVEL));
				if (!assertsEnabled) {
					g.setPaint(dp);
					return true;
				}
			}
			g.setStroke(dsf);
			if (assertsEnabled) {
				g.setStroke(dsf);
			}
		} else {
			g.setStroke(dsf);
		}
		g.setPaint(dp);
		return true;
	}

	/**
	 * Returns false when the edge has no paint, which skips both the fill draw and the target cap.
	 */
	protected boolean applyFill(EdgeRealizer edge, Graphics2D g, boolean selected) {
		Paint dp = getPaint(edge, selected);
		if (dp == null)
			return false;
		g.setStroke(getStroke(edge, selected));
		g.setPaint(dp);
		return true;
	}

	/**
	 * The decoration pass is off by default. A subclass that returns true makes paintShadow redraw
	 * the path with whatever paint and stroke it set.
	 */
	protected boolean applyDecoration(EdgeRealizer edge, Graphics2D g, boolean selected) {
		return false;
	}

	public void paintEdge(EdgeRealizer edge, BendList bl, GeneralPath path, Graphics2D g, boolean selected) {
		RenderContext context = GraphRenderer.contextFor(edge, g);
		// Every pass draws on a copy, so stroke and paint changes never reach the caller's
		// graphics. The copy is disposed even if a pass throws.
		Graphics2D gg = (Graphics2D) g.create();
		try {
			path = applyClip(edge, bl, path, context, selected);
			paintFill(edge, bl, path, gg, selected);
			paintShadow(edge, bl, path, gg, selected);
			// The source arrow is drawn unless the antialias hint is explicitly off.
			if (useAntialias(gg, false))
				paintSourceArrow(edge, gg, selected);
			paintTargetArrow(edge, bl, path, gg, selected);
			paintLabels(edge, bl, path, gg, selected);
		} finally {
			gg.dispose();
		}
	}

	protected void paintFill(EdgeRealizer edge, BendList bl, GeneralPath path, Graphics2D g, boolean selected) {
		// The highlight is drawn first, so the normal fill stroke lands on top of it.
		if (applyHighlight(edge, g, selected))
			drawPath(edge, g, path, true);
		if (applyFill(edge, g, selected)) {
			drawPath(edge, g, path, false);
			paintTargetCap(edge, bl, path, g);
		}
	}

	protected void paintShadow(EdgeRealizer edge, BendList bl, GeneralPath path, Graphics2D g, boolean selected) {
		if (applyDecoration(edge, g, selected))
			drawPath(edge, g, path, selected);
	}

	protected void drawPath(EdgeRealizer edge, Graphics2D g, GeneralPath path, boolean selected) {
		g.draw(path);
	}

	protected void paintSourceArrow(EdgeRealizer edge, Graphics2D g, boolean selected) {
		edge.drawSourceArrow(g);
	}

	protected void paintTargetArrow(EdgeRealizer edge, BendList bl, GeneralPath path, Graphics2D g, boolean selected) {
		edge.drawTargetArrow(g);
	}

	protected void paintSourceCap(EdgeRealizer edge, BendList bl, GeneralPath path, Graphics2D g) {
		edge.drawSourceCap(g);
	}

	protected void paintLabels(EdgeRealizer edge, BendList bl, GeneralPath path, Graphics2D g, boolean selected) {
		// Within this class, the source cap is drawn only here, and only for selected edges.
		if (selected)
			paintSourceCap(edge, bl, path, g);
		edge.drawLabels(g);
	}

	protected void paintTargetCap(EdgeRealizer edge, BendList bl, GeneralPath path, Graphics2D g) {
		edge.drawTargetCap(g);
	}

	/**
	 * Returns without drawing when the chosen paint is null. Otherwise it draws, then restores the
	 * stroke and paint before the source arrow.
	 */
	public void paintPath(EdgeRealizer edge, BendList bl, GeneralPath p, Graphics2D g, boolean selected) {
		boolean assertsEnabled = NodeRealizer.assertsEnabled;
		Paint prev = g.getPaint();
		Stroke prevStroke = g.getStroke();
		if (selected) {
			Paint dp = defaultPaint(edge, selected);
			if (dp == null)
				return;
			g.setPaint(dp);
			if (assertsEnabled)
				return;
		} else {
			Paint dp = getPaint(edge, selected);
			if (dp == null)
				return;
			g.setPaint(dp);
			if (assertsEnabled)
				return;
		}
		g.setStroke(basicStroke(edge, selected));
		// Simple-line mode joins the source anchor, each bend and the target anchor with straight
		// lines at integer-truncated coordinates, and ignores p.
		if (RenderingSupport.isSimpleLine(g)) {
			NodeRealizer r = edge.sourceBounds();
			double prevx = edge.sourceAnchor().xOf(r);
			double prevy = edge.sourceAnchor().yOf(r);
			double cx;
			double cy;
			for (ListCell cs = bl.firstCell(); cs != null; cs = cs.next()) {
				Bend c = (Bend) cs.current();

				cx = c.getX();
				cy = c.getY();
				g.drawLine((int) prevx, (int) prevy, (int) cx, (int) cy);
				prevx = cx;
				prevy = cy;

				if (assertsEnabled)
					break;
			}
			r = edge.targetBounds();
			g.drawLine((int) prevx, (int) prevy, (int) edge.targetAnchor().xOf(r), (int) edge.targetAnchor().yOf(r));
		} else {
			// When either end has a cap style, the path is extended to the source tip and/or the
			// target tip. append joins p to that moveTo only when a source tip was set.
			boolean hsc = edge.sourceCapStyle() != LineStyle.NONE;
			boolean htc = edge.targetCapStyle() != LineStyle.NONE;
			if (hsc || htc) {
				GeneralPath shape = new GeneralPath(p.getWindingRule());
				Point2D s;
				if (hsc) {
					s = edge.sourceTip();
					shape.moveTo((float) s.getX(), (float) s.getY());
				}
				shape.append(p, hsc);
				if (htc) {
					s = edge.targetTip();
					shape.lineTo((float) s.getX(), (float) s.getY());
				}
				g.draw(shape);
				if (assertsEnabled)
					g.draw(p);
			} else
				g.draw(p);
		}
		g.setStroke(prevStroke);
		g.setPaint(prev);
		if (useAntialias(g, true))
			paintSourceArrow(edge, g, selected);
	}

	/**
	 * With selected true, antialiasing counts as on only when the hint is explicitly ANTIALIAS_ON.
	 * With false, anything except an explicit ANTIALIAS_OFF, an unset hint included, counts as on.
	 */
	static boolean useAntialias(Graphics2D g, boolean selected) {
		Object usage = g.getRenderingHint(RenderingSupport.ANTIALIAS_KEY);
		if (selected) {
			return RenderingSupport.ANTIALIAS_ON.equals(usage);
		} else
			return !RenderingSupport.ANTIALIAS_OFF.equals(usage);
	}

}
