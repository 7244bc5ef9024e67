package b.support;

import java.util.Map;

import app.graph.Graph;
import util.GraphCopyFactory;

/**
 * The graph copy factory with {@link #preCopy} and {@link #postCopy} as the names of its data hooks.
 * Each hook and its {@link GraphCopyFactory} name call each other, so an implementation overrides
 * one of the two.
 */
public interface CopyFactory extends GraphCopyFactory {
    /**
     * This is paired with preCopyGraphData. Overriding neither makes a call recurse until
     * StackOverflowError.
     */
    default void preCopy(Graph sourceGraph, Graph targetGraph) {
        preCopyGraphData(sourceGraph, targetGraph);
    }

    /**
     * This is paired with postCopyGraphData, with the same rule as preCopy; the maps are passed on
     * unchanged.
     */
    default void postCopy(Graph sourceGraph, Graph targetGraph, Map nodeMap, Map edgeMap) {
        postCopyGraphData(sourceGraph, targetGraph, nodeMap, edgeMap);
    }

    default void preCopyGraphData(Graph sourceGraph, Graph targetGraph) {
        preCopy(sourceGraph, targetGraph);
    }

    default void postCopyGraphData(Graph sourceGraph, Graph targetGraph, Map nodeMap, Map edgeMap) {
        postCopy(sourceGraph, targetGraph, nodeMap, edgeMap);
    }
}
