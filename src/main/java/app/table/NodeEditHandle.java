package app.table;

/** The edit handle of a node realizer. */
class NodeEditHandle implements EditHandle {
    final Bounds realizer;
    final boolean selected;

    NodeEditHandle(Bounds realizer, boolean selected) {
        this.realizer = realizer;
        this.selected = selected;
    }
}
