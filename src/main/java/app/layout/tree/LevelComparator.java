package app.layout.tree;

import java.util.Comparator;

import app.table.NodeRealizer;
import app.table.GraphContext;

/** Orders tables along the axis they are stacked on: by y when horizontal, else by x. */
public class LevelComparator implements Comparator {
    private final boolean horizontal;
    private final TreeModel tree;
    private final GraphContext context;

    public LevelComparator(boolean horizontal, TreeModel tree, GraphContext context) {
        this.horizontal = horizontal;
        this.tree = tree;
        this.context = context;
    }

    public int compare(Object a, Object b) {
        // Double.compare gives a total order, so NaN coordinates sort last instead of breaking the
        // sort.
        return Double.compare(levelOf((Group) a), levelOf((Group) b));
    }

    private double levelOf(Group group) {
        final NodeRealizer bounds = NodeResolver.resolve(context, tree.elementOf(group));
        // Horizontal tables are stacked top to bottom, so their y decides; otherwise x does.
        return horizontal ? bounds.getY() : bounds.getX();
    }
}
