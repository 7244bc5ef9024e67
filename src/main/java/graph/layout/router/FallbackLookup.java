package graph.layout.router;

import app.graph.DataMap;
import graph.util.DataProviderAdapter;

/**
 * Returns the key itself if the bus node map has a value for it, otherwise
 * the owner's mapped value.
 */
class FallbackLookup extends DataProviderAdapter
{
    private final BusNodeMapper owner;
    private final DataMap busNodeMap;
    
    FallbackLookup(BusNodeMapper owner, DataMap busNodeMap)
    {
        this.owner = owner;
        this.busNodeMap = busNodeMap;
    }
    
    /**
     * Keys with an entry in the bus node map map to themselves; all other keys take the owner's
     * mapping.
     */
    public Object get(Object key)
    {
        return (busNodeMap.get(key) == null) ? owner.mapping.get(key) : key;
    }
}
