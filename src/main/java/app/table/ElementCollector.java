package app.table;

import java.util.List;
import java.util.function.Consumer;

import app.graph.Element2;

/** Appends the nodes a hierarchy walk visits to the list of a {@link SelectionCollector}. */
class ElementCollector implements Consumer<Element2> {
    private final List nodes;

    ElementCollector(SelectionCollector collector, List nodes) {
        this.nodes = nodes;
    }

    public void accept(Element2 node) {
        nodes.add(node);
    }
}
