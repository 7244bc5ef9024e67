package app.table;

import java.util.Map;

import app.graph.Edge;
import app.graph.Element2;
import app.graph.Graph;
import util.GraphCopyFactory;

/**
 * Copies nodes and edges of a view graph into a second graph, with copies of their realizers, and
 * records each copy in a graph mapping. Before a copy the second graph and the mapping are emptied.
 */
class Router implements GraphCopyFactory {
    private final GraphMapper mapper;

    Router(AbstractTool tool) {
        this(tool.mapper);
    }

    Router(GraphMapper mapper) {
        this.mapper = mapper;
    }

    public Element2 copyNode(Graph targetGraph, Element2 node) {
        Element2 copy;
        // A realizer is copied only when both graphs are view graphs; otherwise the copy is a bare
        // node.
        if (targetGraph instanceof GraphContext && node.getGraph() instanceof GraphContext) {
            copy = ((GraphContext) targetGraph).createNode(((GraphContext) node.getGraph()).getRealizer(node).createCopy());
        } else {
            copy = targetGraph.createNode();
        }
        // Every copy is recorded, so after the run the mapping leads from each original to its
        // copy.
        mapper.put(node, copy);
        return copy;
    }

    public Edge copyEdge(Graph targetGraph, Element2 source, Element2 target, Edge edge) {
        Edge copy = targetGraph.createEdge(source, target);
        if (targetGraph instanceof GraphContext && edge.getGraph() instanceof GraphContext) {
            ((GraphContext) targetGraph).setRealizer(copy, ((GraphContext) edge.getGraph()).getRealizer(edge).createCopy());
        }
        mapper.put(edge, copy);
        return copy;
    }

    public Graph createGraph() {
        return new EditSession();
    }

    public void preCopyGraphData(Graph sourceGraph, Graph targetGraph) {
        // The mapping is emptied together with the target graph, so it holds only the pairs of
        // this copy.
        mapper.reset();
        // Removes the first node on each pass until the graph has none left.
        while (targetGraph.firstNode() != null) {
            targetGraph.removeNode(targetGraph.firstNode());
        }
    }

    /** Repaints the views of the second graph, which now shows the copy. */
    public void postCopyGraphData(Graph sourceGraph, Graph targetGraph, Map nodeMap, Map edgeMap) {
        if (targetGraph instanceof GraphContext) {
            ((GraphContext) targetGraph).updateViews();
        }
    }

    /** A new edge from the source to the target node, in their graph. */
    static Edge createEdge(Element2 source, Element2 target) {
        return source.getGraph().createEdge(source, target);
    }

    /** A new node realizer whose box spans the boxes of both nodes of a view graph. */
    static NodeRealizer route(Element2 source, Element2 target) {
        // The source must belong to a view graph, or the cast throws ClassCastException. Both
        // realizers are read from that graph.
        GraphContext graph = (GraphContext) source.getGraph();
        NodeRealizer s = graph.getRealizer(source);
        NodeRealizer t = graph.getRealizer(target);
        java.awt.geom.Rectangle2D box = new java.awt.geom.Rectangle2D.Double(s.getX(), s.getY(), s.getWidth(), s.getHeight());
        // add grows the box to the union of both: 0,0,10,10 and 20,0,10,10 give 0,0,30,10.
        box.add(new java.awt.geom.Rectangle2D.Double(t.getX(), t.getY(), t.getWidth(), t.getHeight()));
        NodeRealizer r = new ShapeBounds();
        r.setFrame(box.getX(), box.getY(), box.getWidth(), box.getHeight());
        return r;
    }
}
