package app.data.reader;

/** A GraphML document could not be read. */
public class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }

    /**
     * Keeps the cause; InputHandler wraps an IllegalArgumentException this way.
     */
    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
