/*
 * Builds ordered lists of a graph's nodes and edges, grouped by the layer the owning GraphRenderer
 * assigns, for forward or reverse iteration. Nodes are collected when any bit of 81 in
 * selectionFlag is set, and edges when any bit of 46 is set. Any bit of 124 wraps the iterator in
 * a FilteredIterator. includeChildren decides whether edges are collected before or after nodes,
 * which sets their order within each layer.
 */
package app.table;

import java.util.ArrayList;
import java.util.Iterator;

import hierarchy.tree.EdgeRouter;

final class SelectionCollector
implements ElementOrder {
    private final GraphRenderer owner;
    boolean includeChildren;

    private SelectionCollector(GraphRenderer renderer) {
        this.owner = renderer;
    }

    @Override
    public Iterator reverseIterator(DiagramModel model, int selectionFlag) {
        ReverseListIterator result = new ReverseListIterator(ascendingIterator((app.graph.Graph)model, selectionFlag));
        // The same list feeds both directions; only the wrapper and the last FilteredIterator
        // argument differ.
        if ((selectionFlag & 124) != 0) {
            return new FilteredIterator(model, result, selectionFlag, true);
        }
        return result;
    }

    @Override
    public Iterator forwardIterator(DiagramModel model, int selectionFlag) {
        ListIteratorAdapter result = new ListIteratorAdapter(ascendingIterator((app.graph.Graph)model, selectionFlag));
        if ((selectionFlag & 124) != 0) {
            return new FilteredIterator(model, result, selectionFlag, false);
        }
        return result;
    }

    private ArrayList ascendingIterator(app.graph.Graph owner, int selectionFlag) {
        return collectItems(owner, (selectionFlag & 81) != 0, (selectionFlag & 46) != 0);
    }

    private ArrayList collectItems(app.graph.Graph model, boolean packRefLinks, boolean forward) {
        // Initial capacity is capped at 250; the list still grows past it.
        ArrayList model2 = new ArrayList(Math.min(250, model.nodeCount() + model.arcCount()));
        // Edges go before nodes only with includeChildren set; splitByLayer keeps input order
        // within a layer, so this order survives.
        if (forward && this.includeChildren) {
            app.graph.EdgeCursor parentArcIterator = model.arcs();
            while (parentArcIterator.hasCurrent()) {
                model2.add(parentArcIterator.arc());
                parentArcIterator.next();
            }
        }
        if (packRefLinks) {
            // When EdgeRouter.of finds a router, nodes are gathered by visiting from its root
            // through ElementCollector; otherwise they come from the graph's node cursor in order.
            EdgeRouter refModel = EdgeRouter.of(model);
            if (refModel != null) {
                refModel.visit(refModel.getRoot(model), new ElementCollector(this, model2));
            } else {
                app.graph.NodeCursor childIterator = model.nodes();
                while (childIterator.hasCurrent()) {
                    model2.add(childIterator.node());
                    childIterator.next();
                }
            }
        }
        if (forward && !this.includeChildren) {
            app.graph.EdgeCursor parentArcIterator = model.arcs();
            while (parentArcIterator.hasCurrent()) {
                model2.add(parentArcIterator.arc());
                parentArcIterator.next();
            }
        }
        ArrayList result = new ArrayList(model2.size());
        // Only a DiagramModel is layered; any other graph, or an empty collection, yields an empty
        // list.
        if (!model2.isEmpty() && model instanceof DiagramModel) {
            ArrayList[] layered = this.splitByLayer(model2, (DiagramModel)model);
            for (int i = 0; i < layered.length; ++i) {
                if (layered[i] != null) {
                    ArrayList layer = layered[i];
                    for (int j = 0, size = layer.size(); j < size; ++j) {
                        result.add(layer.get(j));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Buckets entities by owner.nodeLayer or arcLayer, keeping input order in each bucket. The
     * array starts with 10 slots and grows to layer + 5 when needed. Layers with no entities stay
     * null and are skipped by the caller. For example, layers 0 and 12 grow the array to 17 slots
     * at 12, then trim it to 13.
     */
    private ArrayList[] splitByLayer(ArrayList entities, DiagramModel model) {
        Object entity;
        int maxLayer = 0;
        ArrayList[] layered = new ArrayList[10];
        for (int i = 0; i < entities.size(); ++i) {
            int layer;
            entity = entities.get(i);
            boolean isNode = entity instanceof app.graph.Element2;
            if (isNode) {
                layer = this.owner.nodeLayer(model, (app.graph.Element2)entity);
            } else {
                layer = this.owner.arcLayer(model, (app.graph.Edge)entity);
            }
            maxLayer = Math.max(layer, maxLayer);
            if (layer >= layered.length) {
                ArrayList[] newLayer = new ArrayList[layer + 5];
                System.arraycopy(layered, 0, newLayer, 0, layered.length);
                layered = newLayer;
            }
            if (layered[layer] == null) {
                layered[layer] = new ArrayList(64);
            }
            layered[layer].add(entity);
        }
        // Trims empty trailing slots so the array ends at the highest layer seen.
        if (maxLayer < layered.length - 1) {
            ArrayList[] trimmed = new ArrayList[maxLayer + 1];
            System.arraycopy(layered, 0, trimmed, 0, maxLayer + 1);
            layered = trimmed;
        }
        return layered;
    }
}
