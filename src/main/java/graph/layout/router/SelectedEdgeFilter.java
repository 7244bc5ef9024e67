package graph.layout.router;

import app.graph.DataMap;
import app.graph.Edge;
import app.graph.NodeMap;
import graph.util.DataProviderAdapter;

/**
 * Filter for edges depending on the selection mode and group borders.
 */
class SelectedEdgeFilter extends DataProviderAdapter
{
    private final GroupedEdgeRouter owner;

    private final byte scope;
    private final DataMap selectedOrigins;
    private final DataMap selectedNodes;
    private final NodeMap groupBorders;

    SelectedEdgeFilter(GroupedEdgeRouter owner, byte scope, DataMap selectedOrigins, DataMap selectedNodes,
            NodeMap groupBorders)
    {
        this.owner = owner;

        this.scope = scope;
        this.selectedOrigins = selectedOrigins;
        this.selectedNodes = selectedNodes;
        this.groupBorders = groupBorders;
    }

    public boolean getBool(Object o)
    {
        Edge e = (Edge) o;

        // With scope 2 an edge must be marked in selectedOrigins.
        if (scope == 2)
        {
            if (!selectedOrigins.getBool(e))
            {
                return false;
            }
        }

        // With scope 4 at least one end node must be selected. In every other mode, including 2,
        // edges whose source is marked in groupBorders are rejected instead.
        if (scope == 4)
        {
            if (!selectedNodes.getBool(e.source()) && !selectedNodes.getBool(e.target()))
            {
                return false;
            }
        }
        else
        {
            if (groupBorders.getBool(e.source()))
            {
                return false;
            }
        }

        return true;
    }

}
