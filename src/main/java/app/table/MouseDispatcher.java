package app.table;

/**
 * What the active handler of an {@link InputModeController} calls when it is done: the controller
 * then deactivates, and the follow-up, if any, runs.
 */
public class MouseDispatcher {
    private final InputModeController controller;
    private final Runnable afterwards;

    public MouseDispatcher(InputModeController controller, Runnable afterwards) {
        this.controller = controller;
        this.afterwards = afterwards;
    }

    public void finish() {
        // The controller is deactivated first, so the follow-up sees it inactive.
        controller.deactivate();
        // A null follow-up is allowed; then only the deactivation happens.
        if (afterwards != null) {
            afterwards.run();
        }
    }
}
