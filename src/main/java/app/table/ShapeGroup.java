package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * Simple group of paintable items. This class paints all elements in its list.
 */
public class ShapeGroup implements Painter {
	
	/**
	 * Ordered collection of child {@link Painter} instances contained in this group.
	 */
    private List children = new ArrayList(5);

    /**
     * Adds a child Painter to this group.
     */
    public void add(Painter c) {
        children.add(c);
    }

    /**
     * Remove a child Painter from this group.
     * @return true if this group contained the specified element
     */
    public boolean remove(Painter c) {
        return children.remove(c);
    }

    /**
     * Get the union of the bounds of all children, or an empty rectangle if there are none.
     * @see #add
     */
    public java.awt.Rectangle getBounds() {
        if (children.size() == 0) {
            // Negative width and height give an empty Rectangle when there are no children.
            return new java.awt.Rectangle(0, 0, -1, -1);
        }

        // Starts from the first child's bounds and widens it by each further child, so the result
        // covers all of them.
        java.awt.Rectangle rect = ((Painter) children.get(0)).getBounds();
        for (int i = 1; i < children.size(); i++) {
            app.geom.Rects.union(rect, ((Painter) children.get(i))
                .getBounds(), rect);
        }
        return rect;
    }

    /**
     * Paints all children in order.
     * @see #add
     */
    public void paint(Graphics2D g) {
        // Children paint in the order they were added, so later ones draw over earlier ones.
        for (int i = 0; i < children.size(); i++) {
            ((Painter) children.get(i)).paint(g);
        }
    }
}
