package app.table;

import app.graph.Edge;
import app.graph.Element2;

/**
 * Keeps a graph selection tool in step with the selection of its graph: a node (or edge) selected
 * there is added, a deselected one removed, and the tool's result is brought up to date.
 */
class SelectionObserver implements Graph2DSelectionListener {
    private final GraphSelection owner;

    SelectionObserver(GraphSelection owner) {
        this.owner = owner;
    }

    public void onGraph2DSelectionEvent(GraphItemEvent event) {
        GraphContext graph = event.getEditor();
        // Node events count only for a node-type owner and edge events only for an edge-type
        // owner; any other event is ignored.
        if (event.isNode() && owner.getType() == GraphSelection.TYPE_NODE) {
            Element2 node = (Element2) event.getItem();
            if (graph.isSelected(node)) {
                owner.addNode(node);
            } else {
                owner.removeNode(node);
            }
            // Runs after every single add or remove, so the result follows each change.
            owner.updateNeighborhood();
        } else if (event.isEdge() && owner.getType() == GraphSelection.TYPE_EDGE) {
            Edge edge = (Edge) event.getItem();
            if (graph.isSelected(edge)) {
                owner.addEdge(edge);
            } else {
                owner.removeEdge(edge);
            }
            owner.updateNeighborhood();
        }
    }
}
