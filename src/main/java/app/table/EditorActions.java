package app.table;

import java.awt.event.ActionEvent;

/**
 * The editor's action names, and the modes its mode actions switch to: code i stands for the i-th
 * mode given to the constructor, made the mode of the mode controller on the view.
 */
public class EditorActions implements ActionDispatcher {
    public static final String SELECT_CONNECTED = "SELECT_CONNECTED";

    private final ModeController controller;
    private final InputAdapter[] modes;

    public EditorActions(ModeController controller, InputAdapter[] modes) {
        this.controller = controller;
        this.modes = modes;
    }

    /** The editor view the event's source is or lies in, or null. */
    public EditorView getView(ActionEvent event) {
        GraphView view = ToolController.findView(event, null);
        // A view that is found but is not an EditorView also gives null.
        return view instanceof EditorView ? (EditorView) view : null;
    }

    /** Makes the mode of the code the controller's mode, on the view if there is one. */
    public void switchMode(byte code, EditorView view) {
        if (view != null) {
            controller.currentViewChanged(view);
        }
        // A code outside 0 to modes.length - 1, including a negative byte, throws
        // ArrayIndexOutOfBoundsException. With a null view the controller keeps its current view.
        controller.resetMode(modes[code]);
    }

    public void dispatch(byte code, Object target) {
        // A target that is not an EditorView throws ClassCastException; null passes and leaves the
        // view unchanged.
        switchMode(code, (EditorView) target);
    }

    public Object targetOf(ActionEvent event) {
        return getView(event);
    }

    public static final String SELECT_ACTION = "SELECT_ACTION";

    /** The editor view the event's source is or lies in, else the fallback. */
    public static EditorView viewOf(ActionEvent event, EditorView fallback) {
        GraphView view = ToolController.findView(event, fallback);
        return view instanceof EditorView ? (EditorView) view : fallback;
    }

    public static NodeRealizer itemOf(GraphContext graph, app.graph.Element2 node) {
        return graph.getRealizer(node);
    }

    public static final String MODIFIER_ACTION = "MODIFIER_ACTION";

    /** The editor view the event's source is or lies in, else the fallback. */
    public static EditorView resolveView(ActionEvent event, EditorView fallback) {
        // Only the event source is asked, unlike viewOf, which also hands the fallback to
        // findView.
        GraphView view = GraphView.fromSource(event.getSource());
        return view instanceof EditorView ? (EditorView) view : fallback;
    }
}
