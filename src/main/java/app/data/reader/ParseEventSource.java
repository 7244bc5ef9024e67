package app.data.reader;

/** Tells its listeners the steps of reading a GraphML document. */
public interface ParseEventSource {
    /**
     * Takes ParseEventListener instances; the interface sets no rule for duplicates or null.
     */
    void addListener(ParseEventListener listener);

    void removeListener(ParseEventListener listener);
}
