package app.table;

import java.util.Map;

/**
 * Wraps a copy factory so that every copied node and edge is reported to the owner as an
 * original/copy pair. All other calls pass straight through.
 */
final class DelegatingLayoutHelper implements b.support.CopyFactory {
    private final CopyTracker owner;
    private final b.support.CopyFactory delegate;

    DelegatingLayoutHelper(CopyTracker owner) {
        this.owner = owner;
        b.support.CopyFactory factory = owner.factory;
        // The owner's factory is read only once, here. Without one, a NoOpDelegate is used, and
        // later changes to the owner's factory are not seen.
        factory = factory == null ? createDefaultFactory() : factory;
        this.delegate = factory;
    }

    @Override // b.support.CopyFactory
    public b.graph.Element2 copyNode(b.graph.Graph graph, b.graph.Element2 original) {
        b.graph.Element2 result = this.delegate.copyNode(graph, original);
        // Reported only after the delegate returns, so the owner receives the copy that was
        // actually created.
        this.owner.onCopied(original, result);
        return result;
    }

    @Override // b.support.CopyFactory
    public b.graph.Edge copyEdge(b.graph.Graph graph, b.graph.Element2 source, b.graph.Element2 target, b.graph.Edge original) {
        b.graph.Edge result = this.delegate.copyEdge(graph, source, target, original);
        this.owner.onCopied(original, result);
        return result;
    }

    @Override // b.support.CopyFactory
    public b.graph.Graph createGraph() {
        return this.delegate.createGraph();
    }

    @Override // b.support.CopyFactory
    public void preCopy(b.graph.Graph insets, b.graph.Graph view) {
        this.delegate.preCopy(insets, view);
    }

    @Override // b.support.CopyFactory
    public void postCopy(b.graph.Graph graph, b.graph.Graph view, Map nodeToNodeMap, Map edgeToEdgeMap) {
        this.delegate.postCopy(graph, view, nodeToNodeMap, edgeToEdgeMap);
    }

    private static b.support.CopyFactory createDefaultFactory() {
        return new NoOpDelegate();
    }
}
