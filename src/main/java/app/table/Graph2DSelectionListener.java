/*
 * Event listener with a single callback that takes a GraphItemEvent.
 */
package app.table;

import java.util.EventListener;

public interface Graph2DSelectionListener extends EventListener {
    void onGraph2DSelectionEvent(GraphItemEvent graphItemEvent);
}
