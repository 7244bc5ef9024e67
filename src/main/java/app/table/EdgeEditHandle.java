package app.table;

/** The edit handle of an edge realizer. */
class EdgeEditHandle implements EditHandle {
    final EdgeRealizer realizer;
    /**
     * Fixed when the handle is made; it does not follow the realizer.
     */
    final boolean selected;

    EdgeEditHandle(EdgeRealizer realizer, boolean selected) {
        this.realizer = realizer;
        this.selected = selected;
    }
}
