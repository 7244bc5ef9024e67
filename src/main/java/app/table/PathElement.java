package app.table;

import java.awt.geom.GeneralPath;

/** A piece of a path: a move or a line to a point, linked to its neighbours. */
interface PathElement {
    PathElement getPrev();

    PathElement getNext();

    /** 0 for a move, 1 for a line. */
    int getSegmentType();

    /**
     * Adds this one element, a move or a line as its segment type says, to the path.
     */
    void appendTo(GeneralPath path);

    int copyCoords(double[] coords);

    int copyCoords(float[] coords);
}
