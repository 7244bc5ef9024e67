package app.table;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Puts the nodes of a list of the delete-selection action into the order in which a walk of the
 * hierarchy meets them: the list is emptied, and each node the walk hands over that was in it
 * goes back in.
 */
public class RouteCallback implements Consumer {
    private final ArrayList nodes;
    private final Set wanted;

    public RouteCallback(DeleteSelectionAction action, ArrayList nodes) {
        this.nodes = nodes;
        // The set is copied from the list before the clear, which empties that same list.
        this.wanted = new HashSet(nodes);
        nodes.clear();
    }

    public void accept(Object node) {
        // A node handed over twice is added twice. Nodes that were not in the list are dropped.
        if (wanted.contains(node)) {
            nodes.add(node);
        }
    }
}
