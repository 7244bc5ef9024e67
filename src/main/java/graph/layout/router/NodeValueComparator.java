/*
 * Sorts edges around a fixed node in ascending order of a number read from a data map for each
 * edge's opposite node.
 */
package graph.layout.router;

import app.graph.DataMap;
import app.graph.Edge;
import app.graph.Element2;
import java.util.Comparator;

/**
 * {@link Comparator} that orders edges by the value stored for the node at
 * their other end.
 */
class NodeValueComparator implements Comparator
{
    private Element2 node;

    private DataMap values;

    public NodeValueComparator(Element2 node, DataMap values)
    {
        this.node = node;
        this.values = values;
    }

    public int compare(Object o1, Object o2)
    {
        Edge e1 = (Edge) o1;
        Edge e2 = (Edge) o2;
        Element2 n1 = e1.opposite(node);
        Element2 n2 = e2.opposite(node);
        // Every opposite node needs a ValueHolder in the map whose data is a NodeValue, because
        // both results are cast and dereferenced without a null check.
        ValueHolder e1Holder = (ValueHolder) values.get(n1);
        ValueHolder e2Holder = (ValueHolder) values.get(n2);
        NodeValue e1Data = (NodeValue) e1Holder.getData();
        NodeValue e2Data = (NodeValue) e2Holder.getData();
        double e1Value = e1Data.value;
        double e2Value = e2Data.value;
        // Values 2.5 and 4.0 give -1, and equal values give 0.
        if (e1Value < e2Value)
        {
            return -1;
        }
        else if (e1Value > e2Value)
        {
            return 1;
        }
        return 0;
    }
}
