/*
 * Hands graph, router and flags to NestedIterator, with its last two flags true, true.
 */
package app.table;

import hierarchy.tree.EdgeRouter;

/** See {@link NestedIterator}. */
class ReversedBackwardNestedIterator extends NestedIterator {
    ReversedBackwardNestedIterator(EditSession graph, EdgeRouter router, int flags) {
        super(graph, router, flags, true, true);
    }
}
