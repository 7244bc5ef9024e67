package app.tools;

import app.graph.NodeCursor;
import app.layout.LayoutGraph;
import app.layout.Layouter;
import app.table.GraphContext;
import util.GraphHider;

/**
 * Takes nodes out of a graph for a while, with their edges, and puts them back, with the groups and
 * folders that taking them out dissolved.
 */
public class NodeHider extends GraphHider {
    /**
     * This is kept as a LayoutGraph here because the selection test needs to check for
     * GraphContext.
     */
    private final LayoutGraph graph;

    public NodeHider(LayoutGraph graph) {
        super(graph);
        this.graph = graph;
    }

    /** Removes the nodes of the list from the graph. */
    public void hide(app.graph.NodeList list) {
        hide(list.nodes());
    }

    /** Removes the nodes of a view graph that are not selected; other graphs keep all their nodes. */
    public void hideUnselected() {
        // Only a GraphContext knows which nodes are selected; any other graph keeps all its nodes.
        if (graph instanceof GraphContext) {
            // Collect the nodes first and hide them afterwards, so the cursor does not walk a node
            // set that changes under it.
            app.graph.NodeList unselected = new app.graph.NodeList();
            for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
                if (!((GraphContext) graph).isSelected(nc.node())) {
                    unselected.add(nc.node());
                }
            }
            hide(unselected);
        }
    }

    /** Runs the layouter on the graph, with selectionOnly on the selected nodes of a view graph alone. */
    public static void doLayout(Layouter layouter, LayoutGraph graph, boolean selectionOnly) {
        NodeHider hider = new NodeHider(graph);
        if (selectionOnly) {
            hider.hideUnselected();
        }
        // The finally block puts every hidden node back even when the layouter throws, so the
        // graph is never left with nodes missing.
        try {
            layouter.doLayout(graph);
        } finally {
            hider.unhideAll();
        }
    }
}
