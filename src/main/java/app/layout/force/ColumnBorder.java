package app.layout.force;

import java.util.Collection;

/** A line between two columns; the bodies on it move horizontally only. */
class ColumnBorder extends PartitionLine {
    ColumnBorder(int index, double position, double lowerSpacing, double upperSpacing, Collection<NodeData> lowerNodes, Collection<NodeData> upperNodes) {
        super(index, position, lowerSpacing, upperSpacing, lowerNodes, upperNodes);
        for (NodeData d : lowerNodes) {
            d.onColumnBorder = true;
        }
        for (NodeData d : upperNodes) {
            d.onColumnBorder = true;
        }
    }
}
