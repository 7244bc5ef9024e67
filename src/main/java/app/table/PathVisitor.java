package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * Callback receiving an edge label list together with a bend list, a path and a rectangle.
 */
public interface PathVisitor {
	
	/**
	 * Visits an edge label list with its bend list, path shape and rectangle.
	 */
    void visit(EdgeRealizer labels, BendList bends, GeneralPath path, Rectangle2D bounds);
}
