package layout;

import app.graph.NodeMap;
import app.layout.LayoutGraph;

/** Puts the nodes into partitions: writes an int partition id per node into the map. */
public interface PartitionFinder {
    /**
     * The result is written into partitionIds, not returned.
     */
    void findPartitions(LayoutGraph graph, NodeMap partitionIds);
}
