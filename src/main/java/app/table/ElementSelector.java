package app.table;

import app.graph.Element2;

/** Selects and deselects nodes of a view graph. */
public class ElementSelector {
    /**
     * The private constructor keeps the class from being instantiated elsewhere.
     */
    private ElementSelector() {
    }

    public static void select(GraphContext graph, Element2 node) {
        graph.setSelected(node, true);
    }

    public static void deselect(GraphContext graph, Element2 node) {
        graph.setSelected(node, false);
    }
}
