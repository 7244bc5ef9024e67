/*
 * Wraps a copy factory and reports every node and edge copy to the owning CopyTracker as an
 * original/copy pair. Graph creation and the pre- and post-copy hooks pass straight through to the
 * wrapped factory.
 */
package app.table;

import java.util.Map;

final class DelegatingLayoutHelper implements b.support.CopyFactory {
    private final CopyTracker owner;
    private final b.support.CopyFactory delegate;

    DelegatingLayoutHelper(CopyTracker owner) {
        this.owner = owner;
        b.support.CopyFactory factory = owner.factory;
        // The delegate is chosen once, at construction. If the owner has no factory, a
        // NoOpDelegate is used, and later changes to owner.factory are not seen.
        factory = factory == null ? createDefaultFactory() : factory;
        this.delegate = factory;
    }

    @Override // b.support.CopyFactory
    public app.graph.Element2 copyNode(app.graph.Graph graph, app.graph.Element2 original) {
        app.graph.Element2 result = this.delegate.copyNode(graph, original);
        // The callback runs after the delegate returns, so it receives the finished copy.
        this.owner.onCopied(original, result);
        return result;
    }

    @Override // b.support.CopyFactory
    public app.graph.Edge copyEdge(app.graph.Graph graph, app.graph.Element2 source, app.graph.Element2 target, app.graph.Edge original) {
        app.graph.Edge result = this.delegate.copyEdge(graph, source, target, original);
        this.owner.onCopied(original, result);
        return result;
    }

    @Override // b.support.CopyFactory
    public app.graph.Graph createGraph() {
        return this.delegate.createGraph();
    }

    @Override // b.support.CopyFactory
    public void preCopy(app.graph.Graph insets, app.graph.Graph view) {
        this.delegate.preCopy(insets, view);
    }

    @Override // b.support.CopyFactory
    public void postCopy(app.graph.Graph graph, app.graph.Graph view, Map nodeToNodeMap, Map edgeToEdgeMap) {
        this.delegate.postCopy(graph, view, nodeToNodeMap, edgeToEdgeMap);
    }

    private static b.support.CopyFactory createDefaultFactory() {
        return new NoOpDelegate();
    }
}
