package app.table;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/** Grows a rectangle, empty at first (negative size), over the lines of an arrow connector. */
class BoundsCollector implements LineVisitor {
    private final Rectangle2D bounds;

    BoundsCollector(ArrowConnector owner, Rectangle2D bounds) {
        this.bounds = bounds;
    }

    public void visit(Line2D line) {
        // The union is written back into the same rectangle, so it grows with every line visited.
        app.geom.Geometry.union(bounds, line.getBounds2D(), bounds);
    }
}
