package app.table;

import app.graph.Edge;
import app.util.BoolCellModel;

/**
 * A boolean model backed by the edge selection state of a session.
 */
final class SessionBoolModel extends BoolCellModel {
    private EditSession session;
    
    SessionBoolModel(EditSession session) {
        this.session = session;
    }

    /**
     * Items must be Edge instances, or the cast throws. The value goes straight into the session's
     * edge selection.
     */
    public void setBool(Object item, boolean selected){
        session.setEdgeSelected((Edge)item, selected);
    }

    public boolean getBool(Object item) {
        return session.isEdgeSelected((Edge)item);
    }
}
