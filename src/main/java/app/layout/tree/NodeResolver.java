/*
 * Looks up a node's realizer through the graph context; the layout classes call this statically.
 */
package app.layout.tree;

import app.graph.Element2;
import app.table.NodeRealizer;
import app.table.GraphContext;

/** Finds the realizer of a node. */
public class NodeResolver {
    /**
     * Only subclasses and package code can construct one; resolve itself needs no instance.
     */
    protected NodeResolver() {
    }

    public static NodeRealizer resolve(GraphContext context, Element2 node) {
        return context.getRealizer(node);
    }
}
