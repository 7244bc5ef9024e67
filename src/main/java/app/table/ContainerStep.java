package app.table;

import app.graph.Element2;

/** Visits a placed node once: routes from it to each of its neighbours (a {@link HitTestStep}). */
class ContainerStep implements PlacementStep {
    private final PlacementPlanner owner;
    private final Element2 node;
    private HitTestStep neighbours;

    ContainerStep(PlacementPlanner owner, Element2 node) {
        this.owner = owner;
        this.node = node;
    }

    public boolean tryPlace() {
        if (neighbours == null) {
            if (!owner.visit(node)) {
                // When visit returns false, the step is done at once, with no routing.
                return true;
            }
            // a node visited before any route reached it starts a component, in container 0
            if (owner.containerOf(node) < 0) {
                owner.setContainer(node, 0);
            }
            // Made once; later calls resume the same neighbour step until it finishes.
            neighbours = new HitTestStep(owner, node);
        }
        return neighbours.tryPlace();
    }

    public boolean connect() {
        return tryPlace();
    }
}
