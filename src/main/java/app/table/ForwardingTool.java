/*
 * Selection tool that routes graph access and node and edge mapping through one GraphMapper built
 * from the given contexts and layout graph. The helper, adapter and mapper fields all refer to
 * that same instance. Attaching to a graph runs the superclass attach first and then resets the
 * mapper.
 */
package app.table;

import app.graph.Edge;
import app.graph.Element2;
import app.layout.LayoutGraph;

abstract class ForwardingTool extends GraphSelection {


    final GraphMapper helper;

    ForwardingTool(GraphContext g, LayoutGraph zoomPolicy, GraphContext display) {
        super((byte) 1);

        helper = new GraphMapper(g, zoomPolicy, display);
        adapter = helper;
        mapper = helper;
    }

    /** The same mapping as {@link #helper}. */
    final GraphMapper adapter;

    public EditSession getGraph() {
        return helper.graph;
    }

    public EditSession getSecondaryGraph() {
        return helper.secondaryGraph;
    }

    /**
     * Returns the same object as getGraph, typed as a GraphContext.
     */
    public GraphContext getGraphics() {
        return helper.graph;
    }

    public GraphContext getDisplay() {
        return helper.display;
    }

    public Element2 mapNodeIn(Element2 node) {
        return helper.inNode(node);
    }

    public Element2 mapNodeOut(Element2 node) {
        return helper.outNode(node);
    }

    public Edge mapEdgeIn(Edge edge) {
        return helper.inEdge(edge);
    }

    public Edge mapEdgeOut(Edge edge) {
        return helper.outEdge(edge);
    }

    void onAttach(GraphContext g) {
        super.onAttach(g);

        helper.reset();
    }

}
