package app.table;

import java.awt.Graphics2D;

/** Paints the resize handles of a node. */
interface HandlePainter {
    void paintHandles(Bounds bounds, Graphics2D g);
}
