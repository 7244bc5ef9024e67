package app.table;

/** Puts an edge realizer back into the state it had when the action was made. */
abstract class RealizerUndoAction {

    /** A copy of the realizer as it was when the action was made. */
    protected final EdgeRealizer savedValue;

    RealizerUndoAction(Session owner, EdgeRealizer labels) {
        // The copy is taken at construction, before any later edit of the realizer.
        savedValue = labels.createCopy();
    }

    public abstract void apply();
}
