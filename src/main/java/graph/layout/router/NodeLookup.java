/*
 * Keeps a hash map from keys to values: putValue stores or replaces a node's value, get returns it
 * or null, and accepts admits only Element2 keys.
 */
package graph.layout.router;

import app.graph.Element2;
import graph.util.DataProviderAdapter;
import java.util.HashMap;

/**
 * Lookup to enable setting and getting node specific values.
 */
class NodeLookup extends DataProviderAdapter
{
    private HashMap values = new HashMap();

    public NodeLookup()
    {}

    public boolean accepts(Object key)
    {
        return (key instanceof Element2);
    }

    public Object get(Object key)
    {
        return values.get(key);
    }

    public void putValue(Element2 node, Object value)
    {
        values.put(node, value);
    }
}
