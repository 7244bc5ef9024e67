package app.util;

/** Another name of the rectangle helpers {@link app.geom.Geometry}. */
public class Geometry extends app.geom.Geometry {
}
