package app.table;

import app.geom.Point2D2;

/** Something a guide is drawn from: it has a position. */
interface GuideAnchor {
    /**
     * The point from which the guide is drawn.
     */
    Point2D2 position();
}
