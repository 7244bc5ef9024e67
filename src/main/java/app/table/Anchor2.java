package app.table;

import app.geom.Point2D2;

/** Something a guide is drawn from: it has a position. */
interface Anchor2 {
    Point2D2 position();
}
