package graph.layout.router;

import app.graph.EdgeMap;
import app.util.Comparisons;
import java.util.Comparator;

/**
 * {@link Comparator} that orders edges by the category and weight of their
 * edge data.
 */
class EdgeComparator implements Comparator
{
    final private EdgeOrdering owner;

    private final EdgeMap edgeDataMap;

    EdgeComparator(EdgeOrdering owner, EdgeMap edgeDataMap)
    {
        this.owner = owner;
        this.edgeDataMap = edgeDataMap;
    }

    public int compare(Object o1, Object o2)
    {
        // Both edges need an EdgeData entry in edgeDataMap.
        EdgeData a_data = (EdgeData) edgeDataMap.get(o1);
        EdgeData b_data = (EdgeData) edgeDataMap.get(o2);
        /*
		 * Compares edges by categories first.
		 */
        int comparison = CategoryOrder.compare(EdgeData.getCategory(a_data), EdgeData.getCategory(b_data));
        // Category alone decides when it differs; weight is used only to break ties.
        if (comparison != 0)
        {
            return comparison;
        }
        /*
		 * If two edges are within the same category, they are ordered by their
		 * weight, compared in reverse order.
		 */
        return Comparisons.compare(EdgeData.getWeight(b_data), EdgeData.getWeight(a_data));
    }
}
