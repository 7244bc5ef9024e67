/*
 * Adapts PaintHandler calls to a GraphRenderer, dropping the dataset and series indices and
 * passing on only the graphics and realizer.
 */
package app.table;

import java.awt.Graphics2D;

/**
 * Forwards item painting requests to a {@link GraphRenderer}.
 */
final class RendererItemAdapter implements PaintHandler {

    private final GraphRenderer controller;
    
    /**
     * Private, so instances can only be created inside this class.
     */
    private RendererItemAdapter(GraphRenderer controller) {
        this.controller = controller;
    }
    
    public void drawItem(Graphics2D graphics, int dataset, EdgeRealizer item) {
        controller.paintItem(graphics, item);
    }

    public void drawElement(Graphics2D graphics, int series, NodeRealizer container) {
        controller.paintElement(graphics, container);
    }
}
