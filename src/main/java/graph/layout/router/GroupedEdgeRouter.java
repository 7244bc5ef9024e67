package graph.layout.router;

/** The owner of the selected-edge filter; the grouped routing itself is not part of this library. */
class GroupedEdgeRouter {
}
