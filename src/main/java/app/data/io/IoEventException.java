package app.data.io;

/** A listener could not take a step of a read or write. */
public class IoEventException extends Exception {
    /**
     * Checked, so callers of the listener steps must catch or declare it.
     */
    public IoEventException(String message) {
        super(message);
    }
}
