package app.table;

/**
 * A command that undoes and redoes every entry of a selection model.
 */
class GroupCommand extends Command {
    
    /**
     * The {@link app.graph.CellList} whose entries this command
     * undoes and redoes.
     */
    app.graph.CellList selection;

    /**
     * Creates the command for the given selection model.
     * @param s The {@link app.graph.CellList} containing the entries
     */
    GroupCommand(app.graph.CellList s) {
        selection = s;
    }

    /**
     * Undoes every entry, from the last to the first.
     */
    public void undo() {
		app.graph.Cursor i = selection.nodes();	
        // Every entry is undone, last first, so later entries that rest on earlier ones are
        // taken back before them; each must be an app.graph.Undoable.
        for (i.toLast(); i.valid(); i.prev()) {
            ((app.graph.Undoable) i.current()).undo();
        }
    }

    /**
     * Redoes every entry.
     */
    public void redo() {
		app.graph.Cursor i = selection.nodes();	
        // No reset here: redo starts from the position nodes() returns the iterator at.
        for ( ; i.valid(); i.next()) {
            ((app.graph.Undoable) i.current()).redo();
        }
    }
}
