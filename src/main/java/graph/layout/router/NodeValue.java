package graph.layout.router;

/** A number given to a node. */
class NodeValue {
    /**
     * The field is mutable, and every holder of this object sees a change to it.
     */
    double value;

    NodeValue(double value) {
        this.value = value;
    }
}
