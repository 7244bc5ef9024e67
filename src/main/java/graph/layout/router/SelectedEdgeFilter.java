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

    private final byte origSoa;
    private final DataMap selectedOrigins;
    private final DataMap selectedNodes;
    private final NodeMap groupBorders;

    SelectedEdgeFilter(GroupedEdgeRouter owner, byte origSoa, DataMap selectedOrigins, DataMap selectedNodes,
            NodeMap groupBorders)
    {
        this.owner = owner;

        this.origSoa = origSoa;
        this.selectedOrigins = selectedOrigins;
        this.selectedNodes = selectedNodes;
        this.groupBorders = groupBorders;
    }

    public boolean getBool(Object o)
    {
        Edge e = (Edge) o;

        // With origSoa 2 an edge must be marked in selectedOrigins.
        if (origSoa == 2)
        {
            if (!selectedOrigins.getBool(e))
            {
                return false;
            }
        }

        // With origSoa 4 at least one end node must be selected. In every other mode, including 2,
        // edges whose source is marked in groupBorders are rejected instead.
        if (origSoa == 4)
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
