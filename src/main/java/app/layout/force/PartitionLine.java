package app.layout.force;

import java.util.Collection;

import app.graph.NodeList;

/**
 * A line between two rows or two columns of a partition grid, with the spacing kept on either side
 * and the bodies of the nodes that lie on it on either side.
 */
class PartitionLine {
    /**
     * The line's place among the grid's lines.
     */
    private final int index;
    private final double position;
    private final double lowerSpacing;
    private final double upperSpacing;
    private final NodeList lowerNodes;
    private final NodeList upperNodes;

    PartitionLine(int index, double position, double lowerSpacing, double upperSpacing, Collection lowerNodes, Collection upperNodes) {
        this.index = index;
        this.position = position;
        this.lowerSpacing = lowerSpacing;
        this.upperSpacing = upperSpacing;
        this.lowerNodes = new NodeList(lowerNodes);
        this.upperNodes = new NodeList(upperNodes);
    }

    int getIndex() {
        return index;
    }

    double getPosition() {
        return position;
    }

    /**
     * Returns the same value as getPosition.
     */
    double getCoordinate() {
        return position;
    }

    /**
     * Spacing kept on the lower side; upper spacing is kept on the other side.
     */
    double getLowerSpacing() {
        return lowerSpacing;
    }

    double getUpperSpacing() {
        return upperSpacing;
    }

    /**
     * The node lists are built once in the constructor and returned as they are.
     */
    NodeList getLowerNodes() {
        return lowerNodes;
    }

    NodeList getUpperNodes() {
        return upperNodes;
    }
}
