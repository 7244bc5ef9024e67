package b.i;

import app.graph.NodeList;

/** A node list; {@link #c_3()} gives a cursor over it. */
public class t extends NodeList {
    public o c_3() {
        // Each call gives a new cursor over the list.
        return new o(nodes());
    }
}
