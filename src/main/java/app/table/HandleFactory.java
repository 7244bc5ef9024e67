/*
 * Handle factory that gives edge and node realizers an edit handle seeded with the realizer's
 * current selection, and returns null for the two-edge and no-argument requests.
 */
package app.table;

class HandleFactory extends AbstractHandleFactory

{

 

    HandleFactory()

    {

        super(null);

    }

    EditHandle createHandle(EdgeRealizer labels)

    {

return new EdgeEditHandle(labels, labels.isSelected());

    }

    EditHandle createHandle(EdgeRealizer first, EdgeRealizer second)

    {

        return null;

    }

    EditHandle createHandle(NodeRealizer bounds)

    {

return new NodeEditHandle(bounds, bounds.isSelected());

    }

    EditHandle createHandle()

    {

        return null;

    }



}
