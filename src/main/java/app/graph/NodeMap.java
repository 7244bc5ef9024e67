package app.graph;

/** A data map over the nodes of a graph. */
public interface NodeMap extends DataMap {
}
