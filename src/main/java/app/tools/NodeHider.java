package app.tools;

import java.util.ArrayList;
import java.util.List;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Element2;
import app.graph.NodeCursor;
import app.layout.LayoutGraph;
import app.layout.Layouter;
import app.table.GraphContext;

/** Takes nodes out of a graph for a while, with their edges, and puts them back. */
public class NodeHider {
    private final LayoutGraph graph;
    private final List nodes = new ArrayList();
    private final List edges = new ArrayList();

    public NodeHider(LayoutGraph graph) {
        this.graph = graph;
    }

    /** Removes the nodes of the list from the graph. */
    public void hide(app.graph.Layout list) {
        for (NodeCursor nc = list.nodes(); nc.ok(); nc.next()) {
            Element2 n = nc.node();
            if (!graph.contains(n)) {
                continue;
            }
            for (EdgeCursor ec = n.edges(); ec.ok(); ec.next()) {
                if (graph.contains(ec.edge())) {
                    edges.add(ec.edge());
                }
            }
            graph.removeNode(n);
            nodes.add(n);
        }
    }

    /** Removes the nodes of a view graph that are not selected; other graphs keep all their nodes. */
    public void hideUnselected() {
        if (graph instanceof GraphContext) {
            app.graph.Layout unselected = new app.graph.Layout();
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
        try {
            layouter.doLayout(graph);
        } finally {
            hider.unhideAll();
        }
    }

    /** Puts back every hidden node and edge. */
    public void unhideAll() {
        for (int i = 0; i < nodes.size(); i++) {
            graph.reinsertNode((Element2) nodes.get(i));
        }
        for (int i = 0; i < edges.size(); i++) {
            graph.reinsertEdge((Edge) edges.get(i));
        }
        nodes.clear();
        edges.clear();
    }
}
