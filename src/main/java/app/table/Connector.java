package app.table;

/** A resumable step of a {@link PathSearch}: {@link #connect} is true once the step is done. */
interface Connector extends Step {
    boolean connect();

    default boolean isActive() {
        // Asking isActive runs connect, so each call may advance the step.
        return connect();
    }
}
