package app.layout.force;

import app.graph.NodeList;
import app.layout.grouping.Grouping;

/** The clusters a {@link RadiusAdjuster} sizes: the grouping of the graph and its nodes. */
class RadiusLayout {
    Grouping grouping;
    /**
     * Starts as an empty list, so getNodes never returns null unless the field is set to null.
     */
    NodeList nodes = new NodeList();

    /** The grouping, or null on a flat graph. */
    static Grouping getClusterGraph(RadiusLayout layout) {
        return layout.grouping;
    }

    static NodeList getNodes(RadiusLayout layout) {
        return layout.nodes;
    }
}
