package app.table;

import app.geom.Outline;

/** A label painter base that may adjust the outlines it gives. */
abstract class AbstractFigurePainter implements FigurePainter {
    /** The outline as it is; a subclass may move or grow it. */
    protected Outline adjustOutline(Figure figure, Outline outline) {
        // Returns the same outline object, unchanged.
        return outline;
    }
}
