package app.util;

import app.geom.Vector;

/** The mutable 2D vector of app.geom, seen as a point that can be read and set. */
public class MutableVector extends Vector implements MutablePoint {
    /**
     * Only a constructor is declared here; the getters and setters of the point come from Vector.
     */
    public MutableVector(double x, double y) {
        super(x, y);
    }
}
