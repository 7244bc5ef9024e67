/*
 * Stores values per Patch in a hash map: putValue sets or overwrites one, get yields it or null,
 * and accepts admits only Patch keys.
 */
package graph.layout.router;

import graph.util.DataProviderAdapter;
import java.util.HashMap;

/**
 * Lookup to enable setting and getting patch specific values.
 */
class PatchLookup extends DataProviderAdapter
{
    private HashMap values = new HashMap();

    public PatchLookup()
    {}

    public boolean accepts(Object key)
    {
        return (key instanceof Patch);
    }

    public Object get(Object key)
    {
        return values.get(key);
    }

    public void putValue(Patch patch, Object value)
    {
        values.put(patch, value);
    }
}
