package graph.io.graphml.output;

/** A graph could not be written as GraphML. */
public class SerializationException extends Exception {
    public SerializationException(String message) {
        super(message);
    }

    /**
     * The cause is kept so callers can reach the failure beneath, such as an I/O error.
     */
    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
