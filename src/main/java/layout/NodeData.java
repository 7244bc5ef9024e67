package layout;

/** The payload of a {@link NodeRecord}; no user reads anything from it. */
class NodeData {
}
