package app.layout.force;

import java.util.Collection;

/** A line between two rows; the bodies on it move vertically only. */
class RowBorder extends PartitionLine {
    RowBorder(int index, double position, double lowerSpacing, double upperSpacing, Collection<NodeData> lowerNodes, Collection<NodeData> upperNodes) {
        super(index, position, lowerSpacing, upperSpacing, lowerNodes, upperNodes);
        for (NodeData d : lowerNodes) {
            d.onRowBorder = true;
        }
        for (NodeData d : upperNodes) {
            d.onRowBorder = true;
        }
    }
}
