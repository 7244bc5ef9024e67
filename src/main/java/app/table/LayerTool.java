package app.table;

/** The last step a tool installer queues: the {@link ContainerStep} of the registry's target. */
class LayerTool extends ContainerStep {
    LayerTool(PlacementPlanner registry) {
        super(registry, PlacementPlanner.getTarget(registry));
    }
}
