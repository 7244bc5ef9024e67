package app.table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Element2;
import app.util.Filter;
import hierarchy.tree.EdgeRouter;

/**
 * Grows a node collection by its neighbours up to a depth, over the edges a filter accepts; the
 * filters made here record the edges they accept.
 */
class NeighborhoodCollector {
    private NeighborhoodCollector() {
    }

    /**
     * Adds to nodes the nodes within depth edges of them: type 1 follows in-edges, 2 out-edges,
     * others both. With nesting, the parent nodes of the collected nodes are added too.
     */
    static void collect(EdgeRouter router, Collection nodes, byte type, int depth, boolean useNesting, Filter filter) {
        // Seeded with the start nodes, so they are never added again, and every node is added at
        // most once.
        Set seen = new HashSet(nodes);
        List layer = new ArrayList(nodes);
        // A breadth-first search, one layer per depth step. A depth of 0 or less adds nothing.
        for (int d = 0; d < depth && !layer.isEmpty(); d++) {
            List next = new ArrayList();
            for (int i = 0; i < layer.size(); i++) {
                Element2 node = (Element2) layer.get(i);
                EdgeCursor ec = type == 1 ? node.inEdges() : type == 2 ? node.outEdges() : node.edges();
                for (; ec.ok(); ec.next()) {
                    Edge edge = ec.edge();
                    // The filter is asked first, for every edge examined, including edges to nodes
                    // already seen. A recording filter therefore sees every examined edge, and an
                    // edge between two layer nodes twice.
                    if (filter.accept(edge) && seen.add(edge.opposite(node))) {
                        next.add(edge.opposite(node));
                    }
                }
            }
            nodes.addAll(next);
            layer = next;
        }
        if (useNesting && router != null) {
            // A copy is iterated, because parents are added to nodes during the loop.
            for (java.util.Iterator it = new ArrayList(nodes).iterator(); it.hasNext();) {
                // The walk stops at the first parent already seen, since that parent's own chain
                // is walked where it came from.
                for (Element2 p = router.getParentNode((Element2) it.next()); p != null && seen.add(p); p = router.getParentNode(p)) {
                    nodes.add(p);
                }
            }
        }
    }

    /** Accepts every edge and records it in links. */
    static Filter createFilter(Collection links) {
        return createFilter(links, null);
    }

    /** Accepts every edge and records it in links and in edges. */
    static Filter createFilter(final Collection links, final Collection edges) {
        return new Filter() {
            public boolean accept(Object edge) {
                links.add(edge);
                if (edges != null) {
                    edges.add(edge);
                }
                return true;
            }
        };
    }

    /** Like {@link #createFilter(Collection, Collection)}, accepting at most maxEdges edges. */
    static Filter createFilter(final Collection links, final Collection edges, final int maxEdges) {
        final Filter recorder = createFilter(links, edges);
        return new Filter() {
            private int count;

            public boolean accept(Object edge) {
                // count counts calls, not accepted edges. With maxEdges 2, the third call and
                // every later one are refused and not recorded.
                return count++ < maxEdges && recorder.accept(edge);
            }
        };
    }
}
