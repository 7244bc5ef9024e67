package app.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.geom.Point2D2;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Element2;

/**
 * Runs when the mouse has rested: adds the node (or, for an edge selection, the edge) under the
 * last mouse position to the tracker's selection and brings the selection's result up to date.
 */
class HoverAction implements ActionListener {
    private final HoverTracker tracker;

    HoverAction(HoverTracker tracker) {
        this.tracker = tracker;
    }

    public void actionPerformed(ActionEvent e) {
        GraphSelection owner = HoverTracker.getOwner(tracker);
        Point2D2 p = HoverTracker.getLastPoint(tracker);
        GraphContext graph = owner.getGraph();
        // Nothing happens before there is a last point or while the owner has no graph.
        if (p == null || graph == null) {
            return;
        }
        if (owner.getType() == GraphSelection.TYPE_NODE) {
            Element2 node = graph.getNodeAt(p.x, p.y);
            // The neighbourhood is only brought up to date when the selection actually changes.
            if (node != null && !owner.containsNode(node)) {
                owner.addNode(node);
                owner.updateNeighborhood();
            }
        } else {
            // The first edge in the graph's edge order that contains the point wins. The loop
            // stops there even when that edge was already selected.
            for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
                Edge edge = ec.edge();
                if (graph.getRealizer(edge).contains(p.x, p.y)) {
                    if (!owner.containsEdge(edge)) {
                        owner.addEdge(edge);
                        owner.updateNeighborhood();
                    }
                    return;
                }
            }
        }
    }
}
