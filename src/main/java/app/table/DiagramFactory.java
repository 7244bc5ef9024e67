package app.table;

import app.graph.Element2;
import app.graph.Graph;

/** Makes the inner graphs of folder nodes, and nodes in them, for a hierarchy manager. */
public class DiagramFactory {
    /** A new inner graph; the user data is the graph or node it is made for. */
    public Graph createGroup(Object userData) {
        // Each call gives a new, empty graph; the user data is not used.
        return new EditSession();
    }

    /** A new node in the graph. */
    public Element2 createNodeIn(Graph graph, Object userData) {
        // The user data is not used; the graph makes the node.
        return graph.createNode();
    }
}
