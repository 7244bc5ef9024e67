package app.table;

/** The edit handle of two edge realizers together. */
class ItemPairHandle implements EditHandle {
    /**
     * Both realizers are kept as given, in this order.
     */
    final EdgeRealizer first;
    final EdgeRealizer second;

    ItemPairHandle(EdgeRealizer first, EdgeRealizer second) {
        this.first = first;
        this.second = second;
    }
}
