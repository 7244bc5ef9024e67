/*
 * Overlay painter for an interaction mode. It draws the view of its first edge. When the mode is
 * enabled, it then draws the indicator if that is shown and present, or else the highlight of the
 * hot node's realizer. getBounds starts from viewBounds and grows to cover both the hot-node
 * highlight and the indicator area, so the repaint covers whichever one is drawn.
 */
package app.table;

import app.geom.Rect2D;
import java.awt.Graphics2D;
import java.awt.Rectangle;

class SelectionOverlay extends GraphContext implements Painter {

    private final InteractionMode component;

    SelectionOverlay(InteractionMode component) {
        this.component = component;
    }

    public void paint(Graphics2D g) {
        edgeViewOf(firstEdge()).draw(g);

        // Paints either the indicator or the highlight of the hot node
        if (InteractionMode.isEnabled(component)) {
            if (component.isIndicatorShown() && InteractionMode.getIndicator(component) != null) {
                component.paintIndicator(g, InteractionMode.getIndicator(component));
                // Returning here means the hot-node highlight is not painted while an indicator is
                // shown.
                return;
            }

            if (InteractionMode.getHotNode(component) != null) {
                NodeRealizer state = component.getGraph().boundsOf(InteractionMode.getHotNode(component));
                component.paintHighlight(g, state);
            }
        }
    }

    public Rectangle getBounds() {
        Rectangle bounds = viewBounds();

        if (InteractionMode.isEnabled(component)) {
            if (InteractionMode.getHotNode(component) != null) {
                NodeRealizer state = component.getGraph().boundsOf(InteractionMode.getHotNode(component));
                bounds = bounds.union(component.getHighlightShape(state).getBounds()).getBounds();
            }

            if (component.isIndicatorShown() && InteractionMode.getIndicator(component) != null) {
                Rect2D dirty = InteractionMode.getIndicator(component).getArea();
                bounds.add(dirty.getX(), dirty.getY());
                bounds.add(dirty.getX() + dirty.getWidth(), dirty.getY() + dirty.getHeight());
            }
        }

        return bounds;
    }

}
