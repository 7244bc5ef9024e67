package app.table;

import app.graph.GraphChangeListener;

/**
 * Keeps a graph listener on the session a view shows. When the view's session is replaced, a
 * {@link ParentChangeListener} takes the listener off the old session and the watcher puts it on
 * the new one.
 */
class SessionWatcher {
    private final GraphView view;
    private final GraphChangeListener listener;
    private GraphChangeListener sessionListener;

    SessionWatcher(GraphView view, GraphChangeListener listener) {
        this.view = view;
        this.listener = listener;
    }

    /** The listener while it is on a session, or null. */
    static GraphChangeListener getSessionListener(SessionWatcher watcher) {
        return watcher.sessionListener;
    }

    static void setSessionListener(SessionWatcher watcher, GraphChangeListener listener) {
        watcher.sessionListener = listener;
    }

    /** Whether the listener is on no session while the view shows one. */
    boolean needsUpdate() {
        // True only before the first update, or after the recorded listener was cleared through
        // setSessionListener.
        return sessionListener == null && view.getGraph() != null;
    }

    /** Puts the listener on the view's session. */
    void update() {
        // view.getGraph() must not be null here; needsUpdate is false whenever it is null or the
        // listener is already on.
        view.getGraph().addGraphListener(listener);
        // Recording it keeps needsUpdate false until the listener is cleared again.
        sessionListener = listener;
    }
}
