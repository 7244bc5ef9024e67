package graph.layout.router;

/** The owner of the partition filter; the partition routing itself is not part of this library. */
class PartitionRouter {
}
