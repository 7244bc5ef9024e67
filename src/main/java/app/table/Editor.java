package app.table;

/** The node port to create: see {@link NodePort}. */
public class Editor extends NodePort {
    /**
     * Adds no state or behaviour to what NodePort sets up.
     */
    public Editor() {
    }
}
