package app.table;

import java.awt.Graphics2D;

/** Paints the resize handles of a node. */
interface HandlePainter {
    /**
     * Paints the handles for the node with these bounds into g.
     */
    void paintHandles(NodeRealizer bounds, Graphics2D g);
}
