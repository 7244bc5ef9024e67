package app.table;

/** The view to create for a view graph: see {@link Handle}. */
public class EditorView extends Handle {
    public EditorView(GraphContext graph) {
        super(graph);
    }
}
