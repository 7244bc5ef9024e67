package graph.layout.router;

import app.graph.NodeCursor;
import layout.BoundsAccessor;
import app.layout.LayoutGraph;
import app.layout.Layouter;

/**
 * Enlarges the nodes while a delegate layouter runs and restores their
 * original sizes afterwards.
 */
final class SpacingLayouter implements Layouter
{
    private Layouter delegate;

    private final OrganicRouter router;

    /**
     * Creates a layouter that uses inflated node bounds to increase spacing
     * between nodes.
     */
    SpacingLayouter(OrganicRouter router)
    {
        this.router = router;
    }

    /**
     * With no delegate every graph is accepted, and doLayout then leaves the graph unchanged.
     */
    public boolean canLayout(LayoutGraph graph)
    {
        return (delegate == null) ? true : delegate.canLayout(graph);
    }

    public void doLayout(LayoutGraph graph)
    {
        Layouter layouter = getDelegate();
        
        if (layouter != null)
        {
            // Inflates nodes
            double size[] = new double[graph.nodeCount() * 2];

            for (NodeCursor nodes = graph.nodes(); nodes.ok(); nodes.next())
            {
            	// Each node uses two slots, width then height, so node indices must run from 0 to
            	// nodeCount - 1.
            	int arrayIndex = nodes.node().index() << 1;
            	
            	BoundsAccessor bounds = graph.getBounds(nodes.node());
                
                size[arrayIndex++] = bounds.getWidth();
                size[arrayIndex] = bounds.getHeight();

                // Square side: the node's diagonal plus a margin from the router's spacing
                double side = Math.sqrt(bounds.getWidth() * bounds.getWidth() + bounds.getHeight() * bounds.getHeight())
                        + OrganicRouter.getSpacing(router) * 2.5d; 

                // The center is read before resizing so the inflated square stays centered on the
                // node. Example: a 30 by 40 node with spacing 10 becomes a 75 by 75 square
                // (diagonal 50 plus 25).
                double oldCX = bounds.getX() + bounds.getWidth() * 0.5d;
                double oldCY = bounds.getY() + bounds.getHeight() * 0.5d;
                
                bounds.setSize(side, side);
                bounds.setLocation(oldCX - side * 0.5d, oldCY - side * 0.5d);
            }

            // Invokes delegate on inflated graph
            layouter.doLayout(graph);

            // Restores the original sizes around the new centers
            for (NodeCursor nodes = graph.nodes(); nodes.ok(); nodes.next())
            {
                // This reads the slots written in the first loop, so the delegate must keep node
                // indices unchanged.
                int arrayIndex = nodes.node().index() << 1;
            	
            	BoundsAccessor bounds = graph.getBounds(nodes.node());
                // Only the center chosen by the delegate is kept; the stored width and height are
                // put back around it.
                double nCX = bounds.getX() + bounds.getWidth() * 0.5d;
                double nCY = bounds.getY() + bounds.getHeight() * 0.5d;

                bounds.setSize(size[arrayIndex], size[arrayIndex + 1]);
                bounds.setLocation(nCX - size[arrayIndex] * 0.5d, nCY - size[arrayIndex + 1] * 0.5d);
            }        
        } 
    }
   

    /**
     * Returns the delegate for doLayout.
     */
    public Layouter getDelegate()
    {
        return delegate;
    }

    /**
     * Sets the delegate for doLayout
     */
    public void setDelegate(Layouter delegate)
    {
        this.delegate = delegate;
    }

}
