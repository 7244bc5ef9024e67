package app.table;

import java.awt.event.ActionEvent;

/** Names of the view actions, and the view an action event is meant for. */
public class ToolController {
    public static final String SNAP = "SNAP";

    protected ToolController() {
    }

    /** The view the event's source is or lies in, else the fallback. */
    public static Handle findView(ActionEvent event, Handle fallback) {
        Handle view = Handle.fromSource(event.getSource());
        return view != null ? view : fallback;
    }
}
