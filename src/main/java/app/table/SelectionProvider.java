/*
 * Data map that answers only for Edge keys: it points one shared finder at the edge and returns
 * that finder, and any other key gives null.
 */
package app.table;

import app.graph.DataMap;
import app.graph.Edge;

public class SelectionProvider extends b.util.MapAdapter implements DataMap

{

    

    public SelectionProvider(GraphContext graph, boolean flag)

    {

        this(graph, true, flag);

    }

    

    public SelectionProvider(GraphContext graph, boolean flag, boolean flag1)

    {

        super();

        if(graph == null)

            throw new NullPointerException();

        // The graph must also be an EditSession, or this cast fails.
        delegate = new ConnectionPointFinder((EditSession) graph, flag, flag1);

    }

    

    public Object get(Object obj)

    {

        if(!(obj instanceof Edge))

            return null;

        Edge edge = (Edge)obj;

        // The same finder is returned for every edge, so a result from an earlier call now targets
        // this edge too.
        delegate.target = edge;

        return delegate;

    }

    private ConnectionPointFinder delegate;


}
