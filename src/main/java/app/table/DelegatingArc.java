package app.table;

/**
 * An arc that registers itself with an attached ArcView and notifies that view
 * when the arc is detached.
 */
class DelegatingArc extends app.graph.Arc {
    ArcView controller;

    /**
     * When a controller is given, it is linked back to this arc straight away, so the view and the
     * arc refer to each other.
     */
    protected DelegatingArc(DiagramModel aModel, app.graph.Node origin,
       	   app.graph.Arc originArc, app.graph.Node destination,
       	   app.graph.Arc destinationArc, int reserved1, int reserved2, ArcView aController)
    {        super(aModel, origin, originArc, destination, destinationArc, reserved1, reserved2);
        if (aController != null) {
            this.controller = aController;
            aController.setArc(this);
        }
    }
    @Override
    public app.graph.Arc createChild(app.graph.Graph parent, app.graph.Node offset, app.graph.Node insertAfter) {
        // Copies inside a DiagramModel get a copy of the controller, so this arc must have a
        // non-null controller here.
        if ( parent instanceof DiagramModel )
            return new DelegatingArc( (DiagramModel)parent, offset, null, insertAfter, null, 0, 0, controller.createCopy() );
        return super.createChild( parent, offset, insertAfter );
    }

    public DiagramModel getAnchor() {
        return (DiagramModel) getGraph();
    }

    /**
     * The view is released after the superclass detach finishes.
     */
    protected void onDetach() {
        super.onDetach();
        if (controller != null) {
            controller.release();
        }
    }
}
