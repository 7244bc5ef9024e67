package app.table;

import java.awt.geom.GeneralPath;

/** Adjusts a calculated edge path to its realizer: the path of a curved edge is smoothed in place. */
class PathAdjuster {
    static void adjust(EdgeRealizer edge, GeneralPath path) {
        if (edge.isCurved()) {
            GeneralPath smooth = ShapeUtils.smooth(path);
            // The smoothed copy is built before the reset, since the reset empties the very path
            // it is read from.
            path.reset();
            path.append(smooth, false);
        }
    }
}
