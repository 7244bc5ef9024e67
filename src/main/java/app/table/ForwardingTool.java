package app.table;

import app.graph.Edge;
import app.graph.Element2;
import app.view.ZoomPolicy;

abstract class ForwardingTool extends GraphSelection {


    /**
     * Created once per tool; it holds the graph and the display that the getters return.
     */
    final GraphMapper helper;

    ForwardingTool(GraphContext g, ZoomPolicy zoomPolicy, GraphContext display) {
        super((byte) 1);

        helper = new GraphMapper(g, zoomPolicy, display);
    }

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

        // The mapping is reset after the superclass attaches, so mappings from an earlier graph
        // are not reused.
        helper.reset();
    }

}
