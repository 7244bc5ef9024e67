package app.table;

/** The {@link ContainerStep} of the registry's target; a tool installer queues it under the path connector, so it runs last. */
class LayerTool extends ContainerStep {
    LayerTool(PlacementPlanner registry) {
        // The target is read once, here; a later change of target does not reach this step.
        super(registry, PlacementPlanner.getTarget(registry));
    }
}
