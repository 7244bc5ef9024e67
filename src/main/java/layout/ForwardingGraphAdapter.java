/*
 * Copy factory that hands node and edge creation to its owning LayoutGraphCopy and does nothing in
 * the pre- and post-copy hooks. The target graph and the source and target nodes passed in are not
 * forwarded; only the original element reaches the owner.
 */
package layout;

import app.graph.Edge;
import app.graph.Graph;
import app.graph.Element2;
import util.GraphCopyFactory;

import java.util.Map;

class ForwardingGraphAdapter implements GraphCopyFactory {
    private final LayoutGraphCopy owner;

    ForwardingGraphAdapter(LayoutGraphCopy owner) {
        this.owner = owner;
    }

    public Element2 copyNode(Graph targetGraph, Element2 node) {
        return this.owner.createNodeCopy(node);
    }

    public Edge copyEdge(Graph targetGraph, Element2 source, Element2 target, Edge edge) {
        return this.owner.createEdgeCopy(edge);
    }

    public Graph createGraph() {
        return new LayoutGraphCopy(new CopySource());
    }

    public void preCopyGraphData(Graph sourceGraph, Graph targetGraph) {
    }

    public void postCopyGraphData(Graph sourceGraph, Graph targetGraph, Map nodeMap, Map edgeMap) {
    }
}
