package app.table;

/** The node a {@link Segment} belongs to. */
interface Vertex {
}
