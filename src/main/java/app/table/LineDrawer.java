package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/** Draws the lines of an arrow connector. */
class LineDrawer implements LineVisitor {
    private final Graphics2D g;

    /**
     * The owner is not kept; only the graphics object is drawn with.
     */
    LineDrawer(ArrowConnector owner, Graphics2D g) {
        this.g = g;
    }

    public void visit(Line2D line) {
        g.draw(line);
    }
}
