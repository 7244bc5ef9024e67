/*
 * Passes the edit session, router and flags to NestedIterator with both booleans false.
 */
package app.table;

import hierarchy.tree.EdgeRouter;

/** See {@link NestedIterator}. */
class ForwardNestedIterator extends NestedIterator {
    ForwardNestedIterator(EditSession graph, EdgeRouter router, int flags) {
        super(graph, router, flags, false, false);
    }
}
