package app.table;

import app.graph.Element2;
import app.util.Tuples;

/**
 * Routes from a placed node to a neighbour: a neighbour without a container goes into the other
 * container; one already in the same container is a conflict.
 */
class RouteStep implements PlacementStep {
    private final PlacementPlanner owner;
    private final Element2 source;
    private final Element2 target;

    RouteStep(PlacementPlanner owner, Element2 source, Element2 target) {
        this.owner = owner;
        this.source = source;
        this.target = target;
    }

    public boolean tryPlace() {
        int container = owner.containerOf(source);
        // a route from no placed node (an edge step of a single node) only starts the target's component
        if (container < 0) {
            if (owner.containerOf(target) < 0) {
                // A node with no container starts at 0.
                owner.setContainer(target, 0);
            }
            return true;
        }
        if (owner.containerOf(target) < 0) {
            // 1 - container swaps the containers: 0 gives 1, and 1 gives 0.
            owner.setContainer(target, 1 - container);
        } else if (owner.containerOf(target) == container) {
            // The conflict stops the planner, and the false result keeps this step queued.
            owner.conflicts.add(Tuples.pair(source, target));
            return false;
        }
        return true;
    }

    public boolean connect() {
        return tryPlace();
    }
}
