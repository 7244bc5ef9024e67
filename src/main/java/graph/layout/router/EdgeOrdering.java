package graph.layout.router;

/** The owner of the edge comparator; the ordering itself is not part of this library. */
class EdgeOrdering {
}
