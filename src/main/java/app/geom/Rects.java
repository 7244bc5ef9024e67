package app.geom;

/** Another name of the rectangle helpers {@link Geometry}. */
public class Rects extends Geometry {
}
