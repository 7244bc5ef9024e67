package app.table;

/**
 * A reversible command that inserts or removes an element of a graph.
 */
class ItemCommand extends Command {
    
	/**
	 * Element involved in the command.
	 */
	app.graph.Element2 element;
    
    /**
     * Graph being edited.
     */
    app.graph.Graph document;

    /**
     * Creates a new ItemCommand instance with the specified graph and element.
     */
    ItemCommand(app.graph.Graph graph, app.graph.Element2 item) {
        element = item;
        document = graph;
    }

    /**
     * Inserts the element into the graph.
     */
    public void undo() {
        // The command stands for a removal: undo puts the element back, redo takes it out again.
        document.insert(element);
    }

    /**
     * Removes the element from the graph.
     */
    public void redo() {
        document.remove(element);
    }
}
