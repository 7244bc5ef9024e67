package app.table;

/** The view graph to create: see {@link GraphContext}. */
public class EditSession extends Diagram {
    /**
     * Adds no state or behaviour to what Diagram sets up.
     */
    public EditSession() {
    }
}
