/*
 * Builds a NestedIterator with its two boolean settings fixed to false, then true.
 */
package app.table;

import hierarchy.tree.EdgeRouter;

/** See {@link NestedIterator}. */
class BackwardNestedIterator extends NestedIterator {
    BackwardNestedIterator(EditSession graph, EdgeRouter router, int flags) {
        super(graph, router, flags, false, true);
    }
}
