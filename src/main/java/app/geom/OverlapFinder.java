package app.geom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.graph.CellList;
import app.layout.NodeBox;

/** Finds the pairs of node boxes whose insides overlap. */
public class OverlapFinder {
    protected OverlapFinder() {
    }

    /**
     * Reports every overlapping pair of the {@link NodeBox}es once, the box with the smaller left
     * side first. Boxes that only touch do not overlap.
     */
    public static void findOverlaps(CellList boxes, OverlapHandler handler) {
        // Sorting a copy leaves the caller's list order as it was. Every element must be a
        // NodeBox, or the cast fails.
        List sorted = new ArrayList(boxes);
        Collections.sort(sorted, new Comparator() {
            public int compare(Object a, Object b) {
                return Double.compare(((NodeBox) a).bounds.getX(), ((NodeBox) b).bounds.getX());
            }
        });
        for (int i = 0; i < sorted.size(); i++) {
            Rect2D a = ((NodeBox) sorted.get(i)).bounds;
            // The boxes are sorted by left side, so once one starts at or past a's right side, no
            // later one can overlap a. A box at x 0 with width 10 stops the scan at the first box
            // with x >= 10.
            for (int j = i + 1; j < sorted.size() && ((NodeBox) sorted.get(j)).bounds.getX() < a.getX() + a.getWidth(); j++) {
                Rect2D b = ((NodeBox) sorted.get(j)).bounds;
                // The vertical test is strict like the scan bound, so a shared edge is no overlap.
                if (b.getY() < a.getY() + a.getHeight() && a.getY() < b.getY() + b.getHeight()) {
                    handler.handleOverlap(sorted.get(i), sorted.get(j));
                }
            }
        }
    }
}
