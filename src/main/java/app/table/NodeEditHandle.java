package app.table;

/** The edit handle of a node realizer. */
class NodeEditHandle implements EditHandle {
    final NodeRealizer realizer;
    /**
     * Fixed at construction; it is not read from the realizer later.
     */
    final boolean selected;

    NodeEditHandle(NodeRealizer realizer, boolean selected) {
        this.realizer = realizer;
        this.selected = selected;
    }
}
