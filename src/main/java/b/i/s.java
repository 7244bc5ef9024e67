package b.i;

import app.graph.EdgeList;

/** An edge list; {@link #b_4()} gives a cursor over it. */
public class s extends EdgeList {
    public K b_4() {
        // Each call gives a new cursor over the list.
        return new K(edges());
    }
}
