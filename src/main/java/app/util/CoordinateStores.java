package app.util;

/** Creates coordinate stores. */
public class CoordinateStores {
    public static final CoordinateStores DEFAULT = new CoordinateStores();

    /** The factory in use. */
    public static CoordinateStores current() {
        // This is always DEFAULT; nothing here swaps the factory.
        return DEFAULT;
    }

    public CoordinateMap create() {
        // Each call gives a new, empty store.
        return new CoordinateMap();
    }
}
