package app.table;

import java.awt.Graphics2D;

/** What painting one edge works with: the graphics and the edge's realizer; one per thread. */
class RenderContext {
    /**
     * Both fields are null until they are set.
     */
    Graphics2D graphics;
    EdgeRealizer edge;
}
