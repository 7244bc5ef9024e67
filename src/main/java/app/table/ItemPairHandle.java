package app.table;

/** The edit handle of two edge realizers together. */
class ItemPairHandle implements EditHandle {
    final EdgeLabelList first;
    final EdgeLabelList second;

    ItemPairHandle(EdgeLabelList first, EdgeLabelList second) {
        this.first = first;
        this.second = second;
    }
}
