/*
 * Gathers the nodes a traversal reaches into a caller-supplied collection: each node given to
 * visitNode and the target of each edge given to visitEdge is added, so a node can appear more
 * than once unless the collection rejects duplicates. The apply, accepts, perform, canPerform and
 * handle methods only delegate to onStart, shouldVisit, onSkip, visitEdge and visitNode.
 */
package app.table;

import app.graph.Edge;
import app.graph.Element2;
import java.util.Collection;

class CollectingVisitor implements Handler {
    private final Collection collection;

    CollectingVisitor(Collection collection) {
        this.collection = collection;
    }

    public void onStart(int traversalCount) {
    }

    public boolean shouldVisit(int traversalId) {
        return true;
    }

    public void onSkip(Element2 source, Edge edge, Element2 target, int traversalCount) {
    }

    public boolean visitEdge(Element2 source, Edge edge, Element2 target, int traversalCount) {
        collection.add(target);

        // Returns true for every edge, so the collector never asks the traversal to stop.
        return true;
    }

    public void visitNode(Element2 node) {
        collection.add(node);
    }

    public void apply(int traversalCount) {
        onStart(traversalCount);
    }

    public boolean accepts(int traversalId) {
        return shouldVisit(traversalId);
    }

    public void perform(Element2 source, Edge edge, Element2 target, int traversalCount) {
        onSkip(source, edge, target, traversalCount);
    }

    public boolean canPerform(Element2 source, Edge edge, Element2 target, int traversalCount) {
        return visitEdge(source, edge, target, traversalCount);
    }

    public void handle(Element2 node) {
        visitNode(node);
    }
}
