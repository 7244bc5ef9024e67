package app.graph;

/** A data map over the edges of a graph. */
public interface EdgeMap extends DataMap {
}
