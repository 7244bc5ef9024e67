package app.table;

/**
 * Command that switches the label list of an edge between two versions,
 * optionally copying the value of the replaced list into the new one.
 */
class SwapCommand extends Command {
	
	/**
     * First {@link EdgeRealizer}.
     */
	EdgeRealizer first;
    
    /**
     * Second {@link EdgeRealizer}.
     */
    EdgeRealizer second;

    /**
     * When set, the list being installed first takes the value of the list it replaces.
     */
    private boolean updateSelection;

    /**
     * Constructs a {@link SwapCommand} instance.
     */
    SwapCommand(EdgeRealizer first, EdgeRealizer second, boolean updateSelection) {
        this.updateSelection = updateSelection;
        this.first = first;
        this.second = second;
    }

    /**
     * Replaces the second list by the first one.
     */
    public void undo() {
        // The edge and its owning context come from the list being replaced; the owner must be a
        // GraphContext.
        app.graph.Edge edge = second.edge();

		GraphContext context = (GraphContext) edge.getOwner();
        // The value is copied before setLabels, so the installed list already carries it.
        if (updateSelection) first.assign(second.value());
        context.setLabels(edge, first);
    }

    /**
	 * Replaces the first list by the second one.
	 */
    public void redo() {
		app.graph.Edge edge = first.edge();

		GraphContext context = (GraphContext) edge.getOwner();
        if (updateSelection) second.assign(first.value());
        context.setLabels(edge, second);
    }
}
