/*
 * A line between partition columns that, when built, sets the onColumnBorder flag on every node on
 * either side of it; both collections must hold NodeData, or the casts fail.
 */
package app.layout.force;

import java.util.Collection;
import java.util.Iterator;

/** A line between two columns; the bodies on it move horizontally only. */
class ColumnBorder extends PartitionLine {
    ColumnBorder(int index, double position, double lowerSpacing, double upperSpacing, Collection lowerNodes, Collection upperNodes) {
        super(index, position, lowerSpacing, upperSpacing, lowerNodes, upperNodes);
        for (Iterator it = lowerNodes.iterator(); it.hasNext();) {
            ((NodeData) it.next()).onColumnBorder = true;
        }
        for (Iterator it = upperNodes.iterator(); it.hasNext();) {
            ((NodeData) it.next()).onColumnBorder = true;
        }
    }
}
