/*
 * Hands graph, router and flags to NestedIterator, with its last two flags true, false.
 */
package app.table;

import hierarchy.tree.EdgeRouter;

/** See {@link NestedIterator}. */
class ReversedForwardNestedIterator extends NestedIterator {
    ReversedForwardNestedIterator(EditSession graph, EdgeRouter router, int flags) {
        super(graph, router, flags, true, false);
    }
}
