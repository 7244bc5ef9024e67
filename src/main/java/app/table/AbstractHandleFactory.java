/*
 * Base for factories of edit handles, made for one edge, a pair of edges, a node, or no realizer
 * at all; subclasses construct through the mode-taking constructor.
 */
package app.table;

public abstract class AbstractHandleFactory

{

    abstract EditHandle createHandle(EdgeRealizer labels);

    abstract EditHandle createHandle(EdgeRealizer first, EdgeRealizer second);

    abstract EditHandle createHandle(NodeRealizer bounds);

    abstract EditHandle createHandle();

    private AbstractHandleFactory()

    {

    }

    AbstractHandleFactory(ModeBase mode)

    {

        this();

    }

}
