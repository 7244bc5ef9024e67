package graph.layout.router;

/** The owner of the bus-node filter; the bus routing itself is not part of this library. */
class BusRouter {
}
