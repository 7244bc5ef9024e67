package app.layout.tree;

import java.util.Comparator;

import app.graph.Element2;
import app.table.GraphContext;

/** Orders the nodes in a table by their centre x, the axis the columns are placed on. */
public class ChildComparator implements Comparator {
    private final Metrics axis;
    private final GraphContext context;

    /**
     * Uses horizontal metrics, so nodes are sorted by their centre x.
     */
    public ChildComparator(TreeLayouter layouter, GraphContext context) {
        this(new HorizontalMetrics(null, null), context);
    }

    /** Orders by the centre on the axis of the metrics. */
    ChildComparator(Metrics axis, GraphContext context) {
        this.axis = axis;
        this.context = context;
    }

    public int compare(Object a, Object b) {
        // Double.compare gives a total order, with NaN after all numbers, so sorting does not
        // break on odd positions.
        return Double.compare(axis.positionOf(context, (Element2) a), axis.positionOf(context, (Element2) b));
    }
}
