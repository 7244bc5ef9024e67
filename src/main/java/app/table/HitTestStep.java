/*
 * A placement step that works through the neighbors of a target element, and for each one queues a
 * ContainerStep and a RouteStep on the owner's shared step list. It tries the route first and then
 * the container, removing each step that succeeds. The loop stops as soon as the owner has
 * conflicts, and the cursor keeps its position, so a later tryPlace resumes at the neighbor not
 * yet processed.
 */
package app.table;

final class HitTestStep
implements PlacementStep {
    private final app.graph.Element2 target;
    private final app.graph.NodeCursor candidates;
    private final PlacementPlanner owner;

    HitTestStep(PlacementPlanner owner, app.graph.Element2 target) {
        this.owner = owner;
        this.target = target;
        this.candidates = owner.graph.neighborsOf(target);
        this.candidates.toFirst();
    }

    @Override
    public boolean tryPlace() {
        boolean addedEntity = false;
        app.graph.Element2 entity;
        while (this.candidates.hasCurrent() && this.owner.conflicts.isEmpty()) {
            entity = this.candidates.node();
            ContainerStep entityContainerStep = new ContainerStep(this.owner, entity);
            this.owner.steps.add(entityContainerStep);
            addedEntity = true;
            RouteStep routeArc = new RouteStep(this.owner, this.target, entity);
            int pendingSteps = this.owner.steps.size();
            this.owner.steps.add(routeArc);
            if (routeArc.tryPlace()) {
                // pendingSteps is the index routeArc was added at, so this removes exactly that
                // step.
                this.owner.steps.remove(pendingSteps);
                if (this.owner.conflicts.isEmpty() && entityContainerStep.tryPlace()) {
                    // Drops the last step on the list, meant to be entityContainerStep, and clears
                    // addedEntity so the step can report success.
                    this.owner.steps.remove(this.owner.steps.size() - 1);
                    addedEntity = false;
                }
            }
            this.candidates.advance();
        }
        // addedEntity reflects only the last processed neighbor, so success needs every neighbor
        // visited and that last container step resolved.
        return !(this.candidates.hasCurrent() || addedEntity);
    }
}
