package app.table;

import hierarchy.tree.EdgeRouter;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

/**
 * Tool that selects graph elements and their parts inside a selection box.
 */
public class SelectionTool extends ToolBase {
    
    /**
     * Flag for graph elements (nodes).
     */
    public static final int SHAPE_FLAG = 1;
    
    /**
     * Flag for edges.
     */
    public static final int HANDLE_FLAG = 2;
    /**
     * Flag for the lines of an edge's label list.
     */
    public static final int BOUNDS_FLAG = 8;
    /**
     * Flag for node labels.
     */
    public static final int POINT_FLAG = 16;
    /**
     * Flag for edge labels.
     */
    public static final int LINK_FLAG = 32;
    /**
     * Flag for the editors attached to an element.
     */
    public static final int TEXT_FLAG = 64;
    
    /**
     * Mask combining SHAPE_FLAG and BOUNDS_FLAG (1 | 8 = 9).
     */
    private static final int DEFAULT_MASK = SHAPE_FLAG | BOUNDS_FLAG;
    
    /**
     * Mask combining POINT_FLAG and LINK_FLAG (16 | 32 = 48).
     */
    private static final int POINT_MASK = POINT_FLAG | LINK_FLAG;
    
    /**
     * When set, the selection box works on the kinds of items derived from the current selection.
     */
    private boolean dragging;
    
    /**
     * Changes how {@link #normalizeHandleMask(int)} reduces a mask.
     */
    private boolean constrained;

    /**
     * Constructs a new SelectionTool attached to the given LayoutContext.
     */
    public SelectionTool(LayoutContext context) {
        super(context);
    }
    
    /**
     * Constructs a new SelectionTool without a context.
     */
    public SelectionTool() {

    }
    
    /**
     * Returns whether the selection box works on the kinds of currently selected items.
     */
    public boolean isDragging() {
        return dragging;
    }
    
    /**
     * Sets whether the selection box works on the kinds of currently selected items.
     */
    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }
    
    /**
     * Returns whether the mask normalization is constrained.
     */
    public boolean isConstrained() {
        return constrained;
    }
    
    /**
     * Sets whether the mask normalization is constrained.
     */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /**
     * Select or deselect elements within a bounding rectangle.
     */
    protected void selectionBoxAction(Rectangle box, boolean xor) {
        // The update bracket is closed in finally so it ends even when selecting throws; refresh
        // only runs after a normal finish.
        GraphContext context = getContext();
        context.beginUpdate();

        try {
            selectInRectangle(context, box, xor);
        } finally {
            context.endUpdate();
        }

        context.refresh();
    }
    
    /**
     * Selects objects within a rectangular region on a given context.
     */
    private void selectInRectangle(GraphContext context, Rectangle box, boolean xor) {
        // In dragging mode the kinds of items to work on come from the current selection, reduced
        // by normalizeHandleMask, and are applied to every node and edge; the plain modes below
        // are skipped.
        if (isDragging()) {
            applySelectionToAll(context, normalizeHandleMask(computeSelectionFlags(context)), box, xor);
            return;
        }
        
        // Without xor the selection is replaced: everything is cleared before the elements and
        // lines in the box are added.
        if (!xor) {
            clearSelection(context);
            selectInArea(box);
        }
        
        else if (context.selectedEdges().valid()) {
            // With xor and at least one selected edge, only edges hitting the box are added;
            // nothing already selected is removed.
            selectNodesInArea(box);
        }
        
        else {
            // With xor and no selected edge, elements and lines in the box are added to the
            // existing selection.
            selectInArea(box);
        }
    }
    
    /**
     * Selects all elements and lines located within the specified rectangular area.
     */
    void selectInArea(Rectangle2D area) {
        // Only ever selects; items outside the area keep their current state.
        GraphContext context = getContext();

        for (app.graph.NodeCursor cursor = context.nodes(); cursor.valid(); cursor.next()) {
            app.graph.Element2 element = cursor.node();

            if (intersectsElement(element, area)) {
                setElementSelected(context, element, true);
            }
        }

        for (LabelCursor cursor = context.labels(); cursor.valid(); cursor.next()) {
            Bend label = cursor.label();

            if (intersectsLine(label, area)) {
                setLineSelected(context, label, true);
            }
        }
    }

    /**
     * Selects the edges that intersect with the given area.
     */
    void selectNodesInArea(Rectangle2D area) {
        GraphContext context = getContext();

        for (app.graph.EdgeCursor cursor = context.edges(); cursor.valid(); cursor.next()) {
            app.graph.Edge edge = cursor.edge();

            if (intersectsShape(edge, area)) {
                setShapeSelected(context, edge, true);
            }
        }
    }
    
    /**
     * Checks whether the graphical bounds of the specified element intersect with the given rectangular area.
     */
    protected boolean intersectsElement(app.graph.Element2 element, Rectangle2D area) {
        GraphContext context = getContext();
        NodeRealizer bounds = getContext().boundsOf(element);

        // When the context has an EdgeRouter that routes this element, overlapping the area is not
        // enough; its bounds must lie fully inside it.
        EdgeRouter router = EdgeRouter.find(context);
        if (router != null && router.routes(element)) {
            // such elements must lie completely inside the area
            return area.contains(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
        }

        return bounds.intersects(area.getX(), area.getY(), area.getWidth(), area.getHeight());
    }
    
    /**
     * Checks whether the given edge intersects with the specified rectangular area.
     */
    protected boolean intersectsShape(app.graph.Edge edge, Rectangle2D area) {
        return getContext().itemOf(edge).intersects(area, false);
    }
    
    /**
     * Checks whether the given line label intersects with the specified rectangular area.
     */
    protected boolean intersectsLine(Bend label, Rectangle2D area) {
        return label.intersects(area.getX(), area.getY(), area.getWidth(), area.getHeight());
    }
    
    /**
     * Checks whether the center of the given figure's rectangle lies within the specified area.
     */
    protected boolean intersectsNode(Figure node, Rectangle2D area) {
        // Labels are hit by their center, not by overlap: a rect at (10,10) sized 20x20 has its
        // center at (20,20) and counts only if that point is in the area.
        return centerWithin(node.getRect(), area);
    }

    /**
     * Checks whether the center of the given editor's figure lies within the specified area.
     */
    protected boolean intersectsEdge(Editor label, Rectangle2D area) {
        return intersectsNode(label.figure(), area);
    }
    
    /**
     * Determines whether the center point of the given rectangle lies within the specified area.
     */
    private boolean centerWithin(Rectangle2D bounds, Rectangle2D area) {
        double centerX = bounds.getX() + bounds.getWidth() * 0.5;
        double centerY = bounds.getY() + bounds.getHeight() * 0.5;

        // The area's borders are inclusive, so a center lying exactly on an edge of the area
        // counts as inside.
        return area.getX() <= centerX && centerX <= area.getX() + area.getWidth() &&
               area.getY() <= centerY && centerY <= area.getY() + area.getHeight();
    }
    
    /**
     * Reduces the given mask to the kinds of items the selection box should work on.
     */
    protected int normalizeHandleMask(int mask) {
        // Constrained: 0 becomes 9, and any subset of SHAPE_FLAG and BOUNDS_FLAG (1, 8 or 9) is
        // widened to 9; every other mask is returned unchanged, e.g. 2 | 16 = 18 stays 18.
        if (isConstrained()) {
            if (mask == 0) {
                mask = DEFAULT_MASK;
            }

            if ((mask & DEFAULT_MASK) == mask) {
                mask = DEFAULT_MASK;
            }

            return mask;
        }

        // Unconstrained: 3 (shape and handle) becomes 2, 8 | 16 = 24 becomes 9, and 16 | 64 = 80
        // becomes 16, which the label step then widens to 48.
        if (mask == 0) {
            mask = DEFAULT_MASK;
        }

        // edges take precedence, then elements and lines, else the lowest flag
        if ((mask & HANDLE_FLAG) == HANDLE_FLAG) {
            mask = HANDLE_FLAG;
        }
        
        else if ((mask & DEFAULT_MASK) != 0) {
            mask = DEFAULT_MASK;
        }
        
        else {
            // Only reached when neither HANDLE_FLAG nor SHAPE_FLAG or BOUNDS_FLAG is set, so the
            // mask here holds only 16, 32 or 64 bits and is never 0.
            mask = lowestSetBit(mask);
        }

        // node and edge labels are handled together
        if ((mask & POINT_MASK) != 0) {
            mask = POINT_MASK;
        }

        return mask;
    }
    
    /**
     * Returns the lowest set bit of the specified integer.
     */
    private static int lowestSetBit(int mask) {
        // Two's complement keeps just the lowest bit: 80 & -80 = 16.
        return mask & -mask;
    }
    
    /**
     * Computes a bitmask describing the entire context selection.
     */
    protected int computeSelectionFlags(GraphContext context) {
        // ORs the flags of every node and edge, so the result says which kinds occur anywhere; it
        // is 0 when no node or edge contributes a flag.
        int mask = 0;
        for (app.graph.NodeCursor cursor = context.nodes(); cursor.valid(); cursor.next()) {
            app.graph.Element2 element = cursor.node();
            mask |= computeElementFlags(context, element);
        }

        for (app.graph.EdgeCursor cursor = context.edges(); cursor.valid(); cursor.next()) {
            app.graph.Edge edge = cursor.edge();
            mask |= computeShapeFlags(context, edge);
        }

        return mask;
    }
    
    /**
     * Computes a bitmask describing the selection state of an edge, its labels and its lines.
     */
    protected int computeShapeFlags(GraphContext context, app.graph.Edge edge) {
        int mask = 0;
        // HANDLE_FLAG is set for a selected edge that canSelectEdge accepts.
        if (isShapeSelectable(context, edge) && context.isSelected(edge)) {
            mask |= HANDLE_FLAG;
        }

        EdgeRealizer list = context.itemOf(edge);
        // One selected label is enough to set LINK_FLAG, so the loop stops at the first.
        if ((mask & LINK_FLAG) != LINK_FLAG && list.size() > 0) {
            for (int i = 0, n = list.size(); i < n ; i++) {
                if (isNodeSelected(context, list.labelAt(i))) {
                    mask |= LINK_FLAG;
                    break;
                }
            }
        }

        // Any selected line of the list sets BOUNDS_FLAG.
        if ((mask & BOUNDS_FLAG) != BOUNDS_FLAG && list.lineCount() > 0) {
            for (LabelCursor cursor = list.lines(); cursor.valid(); cursor.next()) {
                if (isLineSelected(context, cursor.label())) {
                    mask |= BOUNDS_FLAG;
                    break;
                }
            } 
        }

        return mask;
    }
    
    /**
     * Computes a bitmask describing the selection state of an element,
     * its labels and its editors.
     */
    protected int computeElementFlags(GraphContext context, app.graph.Element2 element) {
        int mask = 0;
        // SHAPE_FLAG is set for a selected element that canSelectElement accepts.
        if (isElementSelectable(context, element) && context.isSelected(element)) {
            mask |= SHAPE_FLAG;
        }

        NodeRealizer bounds = context.boundsOf(element);
        // One selected node label is enough to set POINT_FLAG.
        if ((mask & POINT_FLAG) != POINT_FLAG && bounds.labelCount() > 0) {
            for (int i = 0, n = bounds.labelCount(); i < n ; i++) {
                if (isNodeSelected(context, bounds.getLabel(i))) {
                    mask |= POINT_FLAG;
                    break;
                }
            }
        }

        if ((mask & TEXT_FLAG) != TEXT_FLAG && bounds.portCount() > 0) {
            // Every item of bounds.labels() is cast to Editor; any other type throws
            // ClassCastException.
            for (Iterator cursor = bounds.ports(); cursor.hasNext(); ) {
                if (isEdgeSelected(context, (Editor) cursor.next())) {
                    mask |= TEXT_FLAG;
                    break;
                }
            }
        }

        return mask;
    }
    
    /**
     * Applies the selection operation to all graph elements and edges.
     */
    protected void applySelectionToAll(GraphContext context, int mask, Rectangle box, boolean xor) {
        // Nodes are handled before edges; each gets only the parts whose flags are in the mask.
        for (app.graph.NodeCursor cursor = context.nodes(); cursor.valid(); cursor.next()) {
            app.graph.Element2 element = cursor.node();
            applySelectionToElement(context, element, mask, box, xor);
        }

        for (app.graph.EdgeCursor cursor = context.edges(); cursor.valid(); cursor.next()) {
            app.graph.Edge edge = cursor.edge();
            applySelectionToShape(context, edge, mask, box, xor);
        }
    }

    /**
     * Applies selection changes to an edge and its parts based on the provided mask,
     * bounding rectangle, and selection mode.
     */
    protected void applySelectionToShape(GraphContext context, app.graph.Edge edge, int mask, Rectangle box, boolean xor) {
        // Without xor, parts of a kind in the mask that miss the box are deselected; with xor they
        // keep their state and hits are only added.
        boolean doIntersection = !xor;

        boolean shape = (mask & HANDLE_FLAG) == HANDLE_FLAG;
        if (shape) {
            if (intersectsShape(edge, box)) {
                setShapeSelected(context, edge, true);
            }

            else if (doIntersection) {
                setShapeSelected(context, edge, false);
            }
        }

        EdgeRealizer list = context.itemOf(edge);
        boolean link = (mask & LINK_FLAG) == LINK_FLAG;
        if (link && list.size() > 0) {
            for (int i = 0, n = list.size(); i < n ; i++) {
                EdgeLabel label = list.labelAt(i);
                // Edge labels use the center test, unlike the edge itself, which uses the edge
                // label list's intersects.
                if (intersectsNode(label, box)) {
                    setNodeSelected(context, label, true);
                }

                else if (doIntersection) {
                    setNodeSelected(context, label, false);
                }
            }
        }

        boolean line = (mask & BOUNDS_FLAG) == BOUNDS_FLAG;
        if (line && list.lineCount() > 0) {
            for (LabelCursor cursor = list.lines(); cursor.valid(); cursor.next()) {
                Bend label = cursor.label();
                if (intersectsLine(label, box)) {
                    setLineSelected(context, label, true);
                }

                else if (doIntersection) {
                    setLineSelected(context, label, false);
                }
            }
        }
    }

    /**
     * Applies selection or deselection of element parts (element, labels, editors) based on mask and intersection with a selection box.
     */
    protected void applySelectionToElement(GraphContext context, app.graph.Element2 element, int mask, Rectangle box, boolean xor) {
        // Same rule as for edges: without xor, misses of a kind in the mask are deselected.
        boolean doIntersection = !xor;

        boolean shape = (mask & SHAPE_FLAG) == SHAPE_FLAG;
        if (shape) {
            if (intersectsElement(element, box)) {
                setElementSelected(context, element, true);
            }

            else if (doIntersection) {
                setElementSelected(context, element, false);
            }
        }

        NodeRealizer bounds = context.boundsOf(element);
        boolean point = (mask & POINT_FLAG) == POINT_FLAG;
        if (point && bounds.labelCount() > 0) {
            for (int i = 0, n = bounds.labelCount(); i < n ; i++) {
                NodeLabel label = bounds.getLabel(i);
                if (intersectsNode(label, box)) {
                    setNodeSelected(context, label, true);
                }

                else if (doIntersection) {
                    setNodeSelected(context, label, false);
                }
            }
        }

        boolean link = (mask & TEXT_FLAG) == TEXT_FLAG;
        if (link && bounds.portCount() > 0) {
            for (Iterator cursor = bounds.ports(); cursor.hasNext(); ) {
                // Same cast as in computeElementFlags; non-Editor items throw ClassCastException.
                Editor editor = (Editor) cursor.next();
                if (intersectsEdge(editor, box)) {
                    setEdgeSelected(context, editor, true);
                }

                else if (doIntersection) {
                    setEdgeSelected(context, editor, false);
                }
            }
        }
    }
    
    /**
     * Clears the current selection in the given graph context.
     */
    protected void clearSelection(GraphContext context) {
        context.clearSelection(); 
    }
    
    /**
     * Sets or clears the selected state of a graph element.
     */
    protected void setElementSelected(GraphContext context, app.graph.Element2 element, boolean yes) {
      if (yes) {
          // Elements go through ElementSelector, while the other kinds are set directly on the
          // context.
          ElementSelector.select(context, element); return;
      }
        
      ElementSelector.deselect(context, element);
    }
    
    /**
     * Sets the selected state of an edge within a graph context.
     */
    protected void setShapeSelected(GraphContext context, app.graph.Edge edge, boolean yes) {
        context.setEdgeSelected(edge, yes); 
    }
    
    /**
     * Selects or deselects a figure based on the provided flag.
     */
    protected void setNodeSelected(GraphContext context, Figure node, boolean yes) {
        context.setNodeSelected(node, yes); 
    }
    
    /**
     * Selects or deselects a line label in the given graph context.
     */
    protected void setLineSelected(GraphContext context, Bend label, boolean yes) {
        context.setLabelSelected(label, yes); 
    }
    
    /**
     * Sets the selection state of an editor.
     */
    protected void setEdgeSelected(GraphContext context, Editor editor, boolean yes) {
        context.setEditorSelected(editor, yes); 
    }
    
    /**
     * Checks whether a graph label is currently selected in the given context.
     */
    protected boolean isLineSelected(GraphContext context, Bend label) {
        return context.isLabelSelected(label); 
    }
    
    /**
     * Checks whether a figure is selected in the given context.
     */
    protected boolean isNodeSelected(GraphContext context, Figure node) {
        return context.isNodeSelected(node); 
    }
    
    /**
     * Checks the given edge against the specified graph context.
     */
    protected boolean isShapeSelectable(GraphContext context, app.graph.Edge edge) {
        return context.canSelectEdge(edge); 
    }
    
    /**
     * Checks the given element against the specified graph context.
     */
    protected boolean isElementSelectable(GraphContext context, app.graph.Element2 element) {
        return context.canSelectElement(element); 
    }
    
    /**
     * Checks whether the specified editor is currently selected in the given graph context.
     */
    protected boolean isEdgeSelected(GraphContext context, Editor editor) {
        return context.isEditorSelected(editor); 
    }
}
