package hierarchy.tree;

import app.graph.Element2;
import graph.util.DataProviderAdapter;

/** Node to the layout side of its label, as the snapshot gives it. */
class LabelHandler extends DataProviderAdapter {
    private final GraphStateSnapshot snapshot;

    LabelHandler(GraphStateSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public Object get(Object node) {
        // The label is read through the snapshot's own graph, whatever graph the node is in.
        return snapshot.getNodeLabel(GraphStateSnapshot.getGraph(snapshot), (Element2) node);
    }
}
