package app.table;

import java.util.List;
import java.util.function.Consumer;

/** Appends the nodes a hierarchy walk visits to the list of a {@link SelectionCollector}. */
class ElementCollector implements Consumer {
    private final List nodes;

    /**
     * The collector argument is not kept; only the list is written to.
     */
    ElementCollector(SelectionCollector collector, List nodes) {
        this.nodes = nodes;
    }

    public void accept(Object node) {
        nodes.add(node);
    }
}
