package app.layout.force;

import app.graph.Element2;

/** The horizontal extent of nodes, and the index of the column each lies in. */
interface BoundsSource {
    /**
     * Index of the column the node lies in.
     */
    int labelIndex(Element2 node);

    double getLeftBound(Element2 node);

    double getRightBound(Element2 node);
}
