package app.layout.force;

import app.layout.LayoutGraph;

/** A graph laid out in a partition grid: the graph and the partition of its nodes. */
class PartitionedGraph {
    private final LayoutGraph graph;
    private final Partition partition;

    /**
     * Neither argument is checked, so either may be null.
     */
    PartitionedGraph(LayoutGraph graph, Partition partition) {
        this.graph = graph;
        this.partition = partition;
    }

    LayoutGraph getGraph() {
        return graph;
    }

    Partition getPartition() {
        return partition;
    }
}
