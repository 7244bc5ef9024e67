package layout;

import app.graph.DataProvider;
import app.layout.LayoutGraph;

/** Works on a partitioned layout after its core layout ran. */
public interface PartitionPostProcessor {
    /**
     * Runs on the already laid-out graph, with partition ids and crossing edges given as
     * providers.
     */
    void process(LayoutGraph graph, DataProvider partitionIds, DataProvider crossingEdges);
}
