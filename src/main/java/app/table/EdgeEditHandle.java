package app.table;

/** The edit handle of an edge realizer. */
class EdgeEditHandle implements EditHandle {
    final EdgeLabelList realizer;
    final boolean selected;

    EdgeEditHandle(EdgeLabelList realizer, boolean selected) {
        this.realizer = realizer;
        this.selected = selected;
    }
}
