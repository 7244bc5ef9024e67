package app.table;

/** Another name of the view graph {@link GraphContext}. */
public class Diagram extends DiagramModel {
    /**
     * Package-private, so only this package makes one.
     */
    Diagram() {
    }
}
