package app.table;

/** A resumable step of a {@link PlacementPlanner}: {@link #tryPlace} is true once the step is done. */
interface PlacementStep extends Step {
    boolean tryPlace();

    /**
     * isActive runs the step, so each call may place nodes, record a conflict or queue steps.
     */
    default boolean isActive() {
        return tryPlace();
    }
}
