package b.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Debug logging through java.util.logging. */
public class Log {
    /**
     * All messages go to the "graph" logger. FINE is below the default INFO threshold, so debug
     * output shows only after lowering the level.
     */
    private static final Logger LOGGER = Logger.getLogger("graph");

    protected Log() {
    }

    /** Logs a debug message on behalf of the source object. */
    public static void debug(Object source, String message) {
        // A null source throws NullPointerException.
        LOGGER.fine(source.getClass().getName() + ": " + message);
    }

    /** Logs a message at a level: 0 and below is severe, 1 a warning, 2 information, higher levels debug. */
    public static void log(int level, String message) {
        // -3 maps to SEVERE, 1 to WARNING, 2 to INFO, and 7 to FINE.
        LOGGER.log(level <= 0 ? Level.SEVERE : level == 1 ? Level.WARNING : level == 2 ? Level.INFO : Level.FINE, message);
    }
}
