/*
 * Callback interface that receives a node realizer together with its rectangular bounds.
 */
package app.table;

import java.awt.geom.Rectangle2D;

public interface BoundsVisitor {
    public void visit(NodeRealizer element, Rectangle2D bounds);
}
