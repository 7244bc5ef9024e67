package app.table;

/** A view of a graph, as a document hands it to its {@link ViewListener}s. */
public interface ViewBase {
}
