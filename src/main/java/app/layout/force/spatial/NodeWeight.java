package app.layout.force.spatial;

import app.graph.Element2;

/** A weight per node. */
public interface NodeWeight {
    /**
     * NodeWeightAdapter returns 0 for nodes that have no layout body.
     */
    double weightOf(Element2 node);
}
