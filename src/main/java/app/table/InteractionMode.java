package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import app.geom.Rect2D;
import app.graph.Element2;

/**
 * The state of the edge-creation mode that a {@link SelectionOverlay} paints: the node under the
 * pointer is the hot node; while the new edge is dragged onto it, an indicator marks the point
 * the edge will end at, in place of the hot node's highlight.
 */
public class InteractionMode extends InputAdapter {
    private Element2 hotNode;
    private Indicator indicator;

    static boolean isEnabled(InteractionMode mode) {
        return mode.isEnabled();
    }

    static Indicator getIndicator(InteractionMode mode) {
        return mode.indicator;
    }

    static Element2 getHotNode(InteractionMode mode) {
        return mode.hotNode;
    }

    public void mouseMoved(double x, double y) {
        // Needs a view with a graph. A move clears the indicator, so it shows only during a left
        // drag.
        hotNode = getGraph().getNodeAt(x, y);
        indicator = null;
    }

    public void mouseDraggedLeft(double x, double y) {
        hotNode = getGraph().getNodeAt(x, y);
        if (hotNode == null) {
            indicator = null;
        } else {
            NodeRealizer b = getGraph().boundsOf(hotNode);
            // A 6 by 6 square around the node's centre. Example: centre (100, 50) gives (97, 47,
            // 6, 6).
            indicator = new Indicator(new Rect2D(b.getCenterX() - 3, b.getCenterY() - 3, 6, 6));
        }
    }

    public void mouseReleasedLeft(double x, double y) {
        // Only the indicator is cleared; the hot node stays until the next move or drag.
        indicator = null;
    }

    public boolean isIndicatorShown() {
        return true;
    }

    public void paintIndicator(Graphics2D g, Indicator indicator) {
        Rect2D area = indicator.getArea();
        g.setColor(Color.black);
        g.fill(new Rectangle2D.Double(area.getX(), area.getY(), area.getWidth(), area.getHeight()));
    }

    public void paintHighlight(Graphics2D g, NodeRealizer node) {
        g.setColor(Color.orange);
        g.setStroke(new BasicStroke(2));
        // The colour and stroke stay set on g for whatever is painted with it next.
        g.draw(getHighlightShape(node));
    }

    /** The node's box grown by 3 on each side. */
    public Shape getHighlightShape(NodeRealizer node) {
        // Example: box (10, 20, 30, 40) gives (7, 17, 36, 46).
        return new Rectangle2D.Double(node.getX() - 3, node.getY() - 3, node.getWidth() + 6, node.getHeight() + 6);
    }

    /** The mark of the point a new edge will end at. */
    static class Indicator {
        private final Rect2D area;

        Indicator(Rect2D area) {
            this.area = area;
        }

        Rect2D getArea() {
            return area;
        }
    }
}
