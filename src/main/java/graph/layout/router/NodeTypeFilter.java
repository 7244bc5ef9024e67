/*
 * Accepts only Element2 objects of degree one; get boxes the result of getBool, and any other
 * object, including null, gives false.
 */
package graph.layout.router;

import app.graph.Element2;
import graph.util.DataProviderAdapter;

/**
 * Accepts nodes whose degree is one.
 */
class NodeTypeFilter extends DataProviderAdapter
{
    private final BusRouter owner;
    
    NodeTypeFilter(BusRouter owner)
    {
        this.owner = owner;
    }
    
    public Object get(Object o)
    {
        return getBool(o) ? Boolean.TRUE : Boolean.FALSE;
    }

    public boolean getBool(Object o)
    {
        return (o instanceof Element2 && ((Element2)o).degree() == 1);
    }
}
