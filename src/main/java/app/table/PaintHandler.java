package app.table;

import java.awt.Graphics2D;

/**
 * Paints the nodes and edges of a graph in a layer. Each group of methods is one operation under
 * three names; an implementation overrides one of each group.
 */
public interface PaintHandler {
    /**
     * Each group of three methods forms a call cycle. An implementation that overrides none of
     * them recurses until the stack overflows.
     */
    default void paintEdge(Graphics2D g, int index, EdgeRealizer edge) {
        draw(g, index, edge);
    }

    default void draw(Graphics2D g, int index, EdgeRealizer edge) {
        drawItem(g, index, edge);
    }

    default void drawItem(Graphics2D g, int index, EdgeRealizer edge) {
        paintEdge(g, index, edge);
    }

    default void paintNode(Graphics2D g, int index, NodeRealizer node) {
        draw(g, index, node);
    }

    default void draw(Graphics2D g, int index, NodeRealizer node) {
        drawElement(g, index, node);
    }

    default void drawElement(Graphics2D g, int index, NodeRealizer node) {
        paintNode(g, index, node);
    }
}
