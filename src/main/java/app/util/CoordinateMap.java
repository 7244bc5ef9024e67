package app.util;

/** Another name of {@link CoordinateStore}. */
public class CoordinateMap extends CoordinateStore {
}
