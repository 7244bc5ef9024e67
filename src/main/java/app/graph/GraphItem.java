package app.graph;

/** Any item of a graph, as a {@code Transformer} handles it. */
public interface GraphItem {
}
