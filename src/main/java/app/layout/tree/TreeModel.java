package app.layout.tree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.graph.EdgeCursor;
import app.graph.Element2;
import app.graph.NodeCursor;
import app.table.NodeRealizer;
import app.table.GraphContext;

/** The tables of a graph: each table node's model, and the graph's edges. */
public class TreeModel {
    /**
     * Table model to its node. Linked, so groups() keeps node order; a model met twice keeps its
     * first position but takes the later node.
     */
    private final Map elements = new LinkedHashMap();
    private final List edges = new ArrayList();

    /** The tables of the graph, or null if it has none. */
    public static TreeModel from(GraphContext context) {
        final TreeModel model = new TreeModel();
        for (final NodeCursor nc = context.nodes(); nc.ok(); nc.next()) {
            final NodeRealizer realizer = NodeResolver.resolve(context, nc.node());
            // Only nodes whose realizer is a GroupNode count as tables.
            if (realizer instanceof GroupNode) {
                model.elements.put(((GroupNode) realizer).getGroup(), nc.node());
            }
        }
        // With no table the caller gets null, not an empty model, and no edges are collected.
        if (model.elements.isEmpty()) {
            return null;
        }
        for (final EdgeCursor ec = context.edges(); ec.ok(); ec.next()) {
            model.edges.add(ec.edge());
        }
        return model;
    }

    /** The table models, in node order. */
    public Collection groups() {
        // A view of the map's keys, in the order the nodes were met.
        return elements.keySet();
    }

    public Collection edges() {
        return edges;
    }

    /** The table node of the model. */
    public Element2 elementOf(Group group) {
        return (Element2) elements.get(group);
    }
}
