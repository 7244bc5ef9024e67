package layout;

import app.graph.DataProvider;
import app.layout.LayoutGraph;

/** The last step of a partitioned layout: it handles the edges marked in edgeData. */
public interface PartitionStage {
    /**
     * Only edges marked in edgeData are handled; nodeData carries the node side.
     */
    void apply(LayoutGraph graph, DataProvider nodeData, DataProvider edgeData);
}
