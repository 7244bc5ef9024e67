package route.planner;

import app.graph.DataMap;
import diagram.util.DataMapAdapter;

/**
 * Exposes an int-valued data map through the double accessor.
 */
class IntPriorityLookup extends DataMapAdapter {
    private final DataMap edge2Priority;

    IntPriorityLookup(DataMap priorities) {
        edge2Priority = priorities;
    }

    @Override
    public double getDouble(Object obj) {
        // The int is widened to a double, so a stored priority of 3 reads as 3.0.
        return edge2Priority.getInt(obj);
    }
}
