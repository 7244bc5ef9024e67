package app.table;

import java.awt.event.ActionEvent;

/**
 * Names of the view actions, and the view an action event is meant for; a controller performs the
 * tool code of an {@link ActionItem} on the target the event stands for.
 */
public abstract class ToolController {
    public static final String SNAP = "SNAP";

    protected ToolController() {
    }

    /** The view the event's source is or lies in, else the fallback. */
    public static GraphView findView(ActionEvent event, GraphView fallback) {
        GraphView view = GraphView.fromSource(event.getSource());
        return view != null ? view : fallback;
    }

    /**
     * Gives the target that perform is then called with for this event.
     */
    abstract Object resolve(ActionEvent event);

    abstract void perform(byte code, Object target);

    public static final String SELECT = "SELECT";

    /**
     * Same lookup as findView: when the event's source lies in no view, the fallback comes back,
     * so the result may be null.
     */
    public static GraphView resolve(ActionEvent event, GraphView fallback) {
        return findView(event, fallback);
    }

    public static NodeRealizer boundsOf(GraphContext graph, app.graph.Element2 node) {
        return graph.getRealizer(node);
    }
}
