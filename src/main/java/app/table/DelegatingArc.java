/*
 * An edge that links itself to an EdgeRealizer when constructed and calls release on that realizer
 * when detached. createChild makes copies of the same type for DiagramModel parents, giving each
 * copy its own realizer from createCopy.
 */
package app.table;

/**
 * An arc that registers itself with an attached ArcView and notifies that view
 * when the arc is detached.
 */
class DelegatingArc extends app.graph.Edge {
    EdgeRealizer controller;

    protected DelegatingArc(DiagramModel aModel, app.graph.Element2 origin,
       	   app.graph.Edge originArc, app.graph.Element2 destination,
       	   app.graph.Edge destinationArc, int reserved1, int reserved2, EdgeRealizer aController)
    {        super(aModel, origin, originArc, destination, destinationArc, reserved1, reserved2);
        // With a null controller no realizer is linked.
        if (aController != null) {
            this.controller = aController;
            aController.setArc(this);
        }
    }
    @Override
    public app.graph.Edge createChild(app.graph.Graph parent, app.graph.Element2 offset, app.graph.Element2 insertAfter) {
        // Copies keep no origin or destination arc links and pass 0 for both int arguments.
        if ( parent instanceof DiagramModel )
            return new DelegatingArc( (DiagramModel)parent, offset, null, insertAfter, null, 0, 0, controller.createCopy() );
        return super.createChild( parent, offset, insertAfter );
    }

    public DiagramModel getAnchor() {
        return (DiagramModel) getGraph();
    }

    protected void onDetach() {
        super.onDetach();
        // The guard matches the constructor, which may leave controller null.
        if (controller != null) {
            controller.release();
        }
    }
}
