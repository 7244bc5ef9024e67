/*
 * Edge cursor over a snapshot of the edges of another cursor whose mark is true. The constructor
 * collects the marked edges into a list and keeps a cursor over that list. Every method forwards
 * to that cursor, so marks changed later do not show.
 */
package graph;

import java.util.ArrayList;
import java.util.List;

import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;

/** A cursor over the edges of another cursor whose mark in the provider is true. */
public class MarkedEdgeCursor implements EdgeCursor {
    private final EdgeCursor marked;

    public MarkedEdgeCursor(EdgeCursor edges, DataProvider marks) {
        List kept = new ArrayList();
        // Rewinds the source cursor first and leaves it past its end.
        for (edges.toFirst(); edges.ok(); edges.next()) {
            if (marks.getBool(edges.edge())) {
                kept.add(edges.edge());
            }
        }
        this.marked = new EdgeList(kept).edges();
    }

    public Edge edge() {
        return marked.edge();
    }

    public Edge current() {
        return marked.current();
    }

    public boolean ok() {
        return marked.ok();
    }

    public void next() {
        marked.next();
    }

    public void prev() {
        marked.prev();
    }

    public void toFirst() {
        marked.toFirst();
    }

    public void toLast() {
        marked.toLast();
    }

    public int size() {
        return marked.size();
    }
}
