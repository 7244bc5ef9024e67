package app.table;

import app.graph.Element2;

/** The edge step of the chunk builder: a {@link RouteStep} without a source, like {@link EdgeStep}. */
class EdgePlacer extends RouteStep {
    EdgePlacer(PlacementPlanner owner, b.i.j node) {
        // The node must also be an Element2; the cast throws otherwise.
        super(owner, null, (Element2) node);
    }
}
