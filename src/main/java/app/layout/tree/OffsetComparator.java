package app.layout.tree;

import app.table.GraphContext;

/** Orders the nodes in a table by their centre y, the axis the rows are placed on. */
public class OffsetComparator extends ChildComparator {
    public OffsetComparator(TreeLayouter layouter, GraphContext context) {
        // Built with no bounds or measure; positionOf, the centre y, reads neither of them.
        super(new VerticalMetrics(null, null), context);
    }
}
