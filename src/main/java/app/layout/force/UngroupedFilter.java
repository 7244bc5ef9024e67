/*
 * Boolean node view that is true only for a node that is not a group node and for which nodeSubset
 * reports false, that is, the non-group nodes outside the subset.
 */
package app.layout.force;

import app.graph.DataMap;
import app.graph.Element2;
import app.layout.grouping.Grouping;
import graph.util.DataProviderAdapter;

class UngroupedFilter extends DataProviderAdapter {
    private final Grouping grouping;

    private final DataMap nodeSubset;

    UngroupedFilter(Grouping grouping, DataMap nodeSubset) {
        this.grouping = grouping;
        this.nodeSubset = nodeSubset;
    }

    public boolean getBool(Object data) {
        return !grouping.isGroupNode((Element2)data) &&
               !nodeSubset.getBool(data);
    }

}
