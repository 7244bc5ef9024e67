package app.table;

import java.awt.Cursor;

/**
 * A mouse sub-handler of an {@link InputModeController}: it says whether it is under the
 * pointer, whether it takes an event, and once begun it processes the events until it finishes or
 * is cancelled.
 */
public abstract class InputHandler {
    /** The view, controller and node the handler was last prepared for; null when reset. */
    protected GraphView view;
    protected InputModeController controller;
    protected NodeRealizer node;
    private MouseDispatcher dispatcher;
    private boolean active;

    /**
     * No null checks; passing nulls resets the handler.
     */
    public void prepare(GraphView view, InputModeController controller, NodeRealizer node) {
        this.view = view;
        this.controller = controller;
        this.node = node;
    }

    /** Whether the handler is under the world point. */
    public abstract boolean hitAt(double x, double y);

    /** Whether the handler takes the event. */
    public abstract boolean handle(Mouse2DEvent e);

    /** Handles an event while the handler is active. */
    public abstract void process(Mouse2DEvent e);

    public void setDispatcher(MouseDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void begin() {
        active = true;
    }

    public boolean isActive() {
        return active;
    }

    public void cancel() {
        // Unlike finish, this does not tell the dispatcher.
        active = false;
    }

    /** Ends the handler's turn: the controller then offers the next press to all handlers again. */
    protected void finish() {
        active = false;
        // Without a dispatcher, this only clears the active flag.
        if (dispatcher != null) {
            dispatcher.finish();
        }
    }

    /** The cursor to show over the handler, or null for the default one. */
    public Cursor cursorFor(Mouse2DEvent e) {
        return null;
    }
}
