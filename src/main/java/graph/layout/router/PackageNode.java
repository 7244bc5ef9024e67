package graph.layout.router;

/** The owner of a priority tree and its nodes. */
class PackageNode {
}
