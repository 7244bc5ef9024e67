package b.i;

import app.graph.Layout;

/** A node list; {@link #c_3()} gives a cursor over it. */
public class t extends Layout {
    public o c_3() {
        return new o(nodes());
    }
}
