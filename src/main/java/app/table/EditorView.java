package app.table;

/** The view to create for a view graph: see {@link GraphView}. */
public class EditorView extends GraphView {
    public EditorView(GraphContext graph) {
        // GraphView's constructor binds the view to the given graph.
        super(graph);
    }
}
