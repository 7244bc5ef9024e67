/*
 * Gathers edges to add and edges to remove, an anchor point that starts at the origin, and a flag
 * telling whether every edge passed in so far was valid.
 */
package app.table;

import app.geom.Point2D2;
import app.graph.Edge;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

final class ChangeSet {

    ChangeSet() {

        additions = new ArrayList(1);

        removals = new ArrayList(1);

        anchor = Point2D2.ORIGIN;

        // Starts true, so an empty set counts as all valid.
        allValid = true;

    }

    void addAddition(Edge edge) {

        additions.add(edge);

        // The AND means one invalid edge, added or removed, keeps the flag false from then on.
        allValid &= edge.isValid();

    }

    Iterator additionsIterator() {

        return additions.iterator();

    }

    void addDeletion(Edge edge) {

        removals.add(edge);

        allValid &= edge.isValid();

    }

    Iterator deletionsIterator() {

        return removals.iterator();

    }

    boolean isEmpty() {

        return additions.isEmpty() && removals.isEmpty();

    }

    boolean isAllValid() {

        return allValid;

    }

    Point2D2 getAnchor() {

        return anchor;

    }

    void setAnchor(Point2D2 v) {

        anchor = v;

    }

    private final Collection additions;

    private final Collection removals;

    private Point2D2 anchor;

    private boolean allValid;
}
