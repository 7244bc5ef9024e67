package app.data.io;

/** Holds the listeners of a read or write. */
public interface ListenerRegistry {
    /**
     * Takes IoListener instances; the interface sets no rule for duplicates or null.
     */
    void addListener(IoListener listener);

    void removeListener(IoListener listener);
}
