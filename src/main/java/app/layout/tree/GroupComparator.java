package app.layout.tree;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders tables for placement: the one with the most items on the shared lanes first (the
 * columns when horizontal, else the rows).
 */
public class GroupComparator implements Comparator {
    private final TreeLayouter layouter;
    private final boolean horizontal;

    public GroupComparator(TreeLayouter layouter, boolean horizontal) {
        this.layouter = layouter;
        this.horizontal = horizontal;
    }

    public int compare(Object a, Object b) {
        final Map measures = horizontal ? TreeLayouter.columnMapOf(layouter) : TreeLayouter.rowMapOf(layouter);
        // Subtracting a's count from b's puts the larger count first. Every compared table must
        // have a Measure in the chosen map.
        return ((Measure) measures.get(b)).items.size() - ((Measure) measures.get(a)).items.size();
    }
}
