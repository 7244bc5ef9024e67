/*
 * Lays out a graph whose nodes are split into partitions. A required PartitionFinder writes a
 * partition id for each node, and edges whose ends have different ids are marked as crossing. The
 * core layouter then runs with the crossing edges hidden, after which an optional post-processor
 * and an optional stage receive the id map and the crossing flags. Both maps are disposed at the
 * end of doLayout.
 */
package layout;

import app.layout.AbstractLayoutStage;

import app.layout.LayoutGraph;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeMap;
import graph.MarkedEdgeCursor;
import app.graph.NodeMap;
import support.KeyDeriver;
import util.GraphHider;

public class PartitionedLayouter extends AbstractLayoutStage {
    /**
     * Required: doLayout throws IllegalStateException while this is null.
     */
    PartitionFinder partitionFinder;
    /**
     * This and stage are optional, and a null value skips their step.
     */
    PartitionPostProcessor postProcessor;
    PartitionStage stage;
    private static final long SEED = KeyDeriver.create(7718934535789941374L, 2043834254706225865L, null).derive(257298821306813L);

    public boolean canLayout(LayoutGraph graph) {
        return canLayoutCore(graph);
    }

    public void doLayout(LayoutGraph graph) {
        long key = SEED ^ 0x31d31984858aL;
        boolean shortCircuit = LayoutGraph.shortCircuit;
        if (this.partitionFinder == null) {
            throw new IllegalStateException("PartitionFinder must not be null");
        }

        NodeMap partitionIds = graph.createNodeMap();
        this.partitionFinder.findPartitions(graph, partitionIds);
        EdgeMap crossingEdges = graph.createEdgeMap();
        EdgeCursor cursor = graph.edges();
        while (true) {
            if (cursor.valid()) {
                Edge edge = cursor.edge();
                if (shortCircuit)
                    break;
                // an edge crosses when its ends lie in different partitions
                boolean crossing = partitionIds.getInt(edge.source()) != partitionIds.getInt(edge.target());
                // Example: ends with ids 0 and 1 give true, while two ends both in partition 2
                // give false.
                crossingEdges.setBool(edge, crossing);
                cursor.advance();
                if (!shortCircuit)
                    continue;
            }
            // the core layout runs with the crossing edges hidden
            if (getCoreLayouter() != null) {
                GraphHider hider = new GraphHider(graph);
                hider.hide(new MarkedEdgeCursor(graph.edges(), crossingEdges));
                getCoreLayouter().doLayout(graph);
                // Hidden edges come back before the hooks run, so the hooks see the whole graph.
                hider.unhideAll();
            }
            break;
        }

        if (this.postProcessor != null) {
            this.postProcessor.process(graph, partitionIds, crossingEdges);
        }

        if (this.stage != null) {
            this.stage.apply(graph, partitionIds, crossingEdges);
        }

        // The maps are disposed here, so the hooks must not keep them beyond their call.
        graph.disposeEdgeMap(crossingEdges);
        graph.disposeNodeMap(partitionIds);
    }

    public PartitionFinder getPartitionFinder() {
        return this.partitionFinder;
    }

    public void setPartitionFinder(PartitionFinder partitionFinder) {
        this.partitionFinder = partitionFinder;
    }

    public PartitionPostProcessor getPostProcessor() {
        return this.postProcessor;
    }

    public void setPostProcessor(PartitionPostProcessor postProcessor) {
        this.postProcessor = postProcessor;
    }

    public PartitionStage getStage() {
        return this.stage;
    }

    public void setStage(PartitionStage stage) {
        this.stage = stage;
    }
}
