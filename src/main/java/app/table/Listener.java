package app.table;

import app.event.AnimationEvent;
import app.event.AnimationListener;
import app.anim.AnimationPlayer;
import app.geom.Geometry;
import app.graph.Cursor;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements a listener which controls when a diagram is refreshed.
 */
public class Listener implements AnimationListener {

    /**
     * Union of the bounds of everything measured in the previous pass.
     */
    private Rectangle2D.Double dirtyRect;

    /**
     * Indicates whether the whole component is repainted on each refresh.
     */
    private boolean suspended;

    /**
     * Reference to the graph component for which the dirty rectangle is to be
     * tracked.
     */
    private final GraphView host;

    /**
     * Overlays whose bounds are tracked.
     */
    private PaintList painters;

    /**
     * Shapes whose bounds are tracked.
     */
    private List shapes;

    /**
     * Decorations whose bounds are tracked.
     */
    private List decorations;

    /**
     * Constructs a listener for the graph component.
     *
     * @param host Host for the diagram.
     */
    public Listener(GraphView host) {
        // The host is fixed for the lifetime of the listener.
        this.host = host;
        this.dirtyRect = null;
        this.suspended = false;
        this.painters = new PaintList();
        this.shapes = new ArrayList();
        this.decorations = new ArrayList();
    }

    /**
     * Returns the widget for which the dirty rectangle is tracked.
     */
    public GraphView getHost() {
        return host;
    }

    /**
     * Adds the specified overlay; null is ignored.
     */
    public void addPainter(Painter painter) {
        if (painter != null)
            painters.add(painter);
    }

    /**
     * Removes the specified overlay; null is ignored.
     */
    public void removePainter(Painter painter) {
        if (painter != null)
            painters.remove(painter);
    }

    /**
     * Adds the specified decoration; null is ignored.
     */
    public void addDecoration(EdgeRealizer decoration) {
        if (decoration != null)
            decorations.add(decoration);
    }

    /**
     * Removes the specified decoration; null is ignored.
     */
    public void removeDecoration(EdgeRealizer decoration) {
        if (decoration != null)
            decorations.remove(decoration);
    }

    public void addShape(NodeRealizer shape) {
        if (shape != null)
            shapes.add(shape);
    }

    public void removeShape(NodeRealizer shape) {
        if (shape != null)
            shapes.remove(shape);
    }

    /**
     * Clears all internal state.
     */
    public void clearAll() {
        shapes.clear();
        decorations.clear();
        painters.clear();
    }

    /**
     * Processes the incoming event depending on the event ID.
     */
    public void onEvent(AnimationEvent event) {
        switch (event.getType()) {
        // Events 3 and 4 forget the previous pass, so the next repaint refreshes the whole
        // component.
        case 3:
            invalidate();

            break;

        case 4:
            invalidate();

            break;

        case 0:

            Object source = event.getSource();
            // Buffering is changed only while the popup source is both open and active.
            boolean back = source instanceof AnimationPlayer
                    && ((AnimationPlayer) source).isOpen()
                    && ((AnimationPlayer) source).isActive();

            // Enables buffering while such a source is open and active
            boolean bb = host.getPainter().isBuffered();
            if (back) {
                host.getPainter().setBuffered(true);
            }

            repaintDirty();

            // Restores the previous buffering setting
            if (back) {
                host.getPainter().setBuffered(bb);
            }

            break;
        }
    }

    /**
     * Forgets the bounds of the previous pass.
     */
    public void invalidate() {
        dirtyRect = null;
    }

    /**
     * Repaints the entire client area of the graph component.
     */
    public void repaintHost() {
        host.refreshAll();
    }

    /**
     * Repaints the changed area, or everything when suspended or when no
     * previous pass is known.
     */
    public void repaintDirty() {
        if (suspended) {
            host.refreshAll();
            invalidate();
        } else {
            // With no previous pass, measuring only records the new bounds; the whole component is
            // refreshed.
            if (dirtyRect == null) {
                computeDirtyRect();
                host.refreshAll();
                return;
            }

            Rectangle2D.Double dirty = computeDirtyRect();

            // An empty or negative area skips the refresh.
            if (dirty.width > 0 && dirty.height > 0) {
                host.refreshArea(dirty.x, dirty.y, dirty.width,
                        dirty.height);
            }
        }
    }

    /**
     * Returns true if the painting is suspended.
     */
    public boolean isSuspended() {
        return suspended;
    }


    /**
     * Specifies if all repaint operations are suspended.
     */
    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
        // Any change forgets the previous pass, so the first repaint after resuming refreshes
        // everything.
        invalidate();
    }

    /**
     * Returns the area to repaint in world coordinates.
     */
    private Rectangle2D.Double computeDirtyRect() {

        // Computes the visible area of the component
        double x0 = host.toWorldX(0);
        double y0 = host.toWorldY(0);
        // Width and height are taken from the screen edges converted to world coordinates.
        double w = host.toWorldX(host.getWidth()) - x0;
        double h = host.toWorldY(host.getHeight()) - y0;
        Rectangle2D.Double area = new Rectangle2D.Double(x0, y0, w, h);
        Rectangle2D.Double dirty = new Rectangle2D.Double();
        Rectangle2D.Double tmp = new Rectangle2D.Double();
        // A negative size marks the accumulator as empty before any bounds are added.
        tmp.setRect(0, 0, -1, -1);

        // Computes the bounds of all painters
        for (Cursor it = painters.cursor(); it.ok(); it.next()) {
            // Each item is measured from an empty rectangle, so no earlier item's bounds leak into
            // it.
            dirty.setRect(0, 0, -1, -1);
            measurePainter((Painter) it.current(), dirty);

            // Items outside the visible area are left out of this repaint and of the recorded
            // pass.
            if (area.intersects(dirty)) {
                Geometry.union(tmp, dirty, tmp);
            }
        }

        // Computes the bounds of the shapes
        for (int i = 0, tcount = shapes.size(); i < tcount; i++) {
            NodeRealizer shape = (NodeRealizer) shapes.get(i);
            dirty.setRect(0, 0, -1, -1);
            measureShape(shape, dirty);

            if (area.intersects(dirty)) {
                Geometry.union(tmp, dirty, tmp);
            }
        }

        // Computes the bounds of the decorations
        for (int i = 0, tcount = decorations.size(); i < tcount; i++) {
            EdgeRealizer decoration = (EdgeRealizer) decorations
                    .get(i);
            dirty.setRect(0, 0, -1, -1);
            measureDecoration(decoration, dirty);

            if (area.intersects(dirty)) {
                Geometry.union(tmp, dirty, tmp);
            }
        }

        if (dirtyRect == null) {
            // The first pass treats the whole visible area as the previous bounds.
            dirtyRect = area;
        }

        // Combines old and new bounds, limited to the visible area
        Geometry.union(dirtyRect, tmp, dirty);
        Geometry.intersect(area, dirty, dirty);

        // Adds a margin of 10 on every side
        if (dirty.width >= 0 && dirty.height >= 0) {
            // Example: 50, 50, 100 by 40 becomes 40, 40, 120 by 60.
            dirty.x -= 10;
            dirty.y -= 10;
            dirty.width += 20;
            dirty.height += 20;
        }

        // Only the new bounds are kept, so an item moving from A to B repaints A and B now and is
        // compared with B next time.
        dirtyRect = tmp;

        return dirty;
    }

    /**
     * Measures the given painter.
     *
     * @param painter the painter to measure.
     * @param dirty The current dirty rectangle.
     */
    protected void measurePainter(Painter painter,
            Rectangle2D dirty) {
        Geometry.union(painter.getBounds(), dirty, dirty);
    }

    /**
     * Measures the given decoration.
     *
     * @param decoration
     * @param dirty
     */
    protected void measureDecoration(
            EdgeRealizer decoration, Rectangle2D dirty) {
        decoration.calcBounds(dirty);
    }

    /**
     * Measures the given shape.
     *
     * @param shape
     * @param dirty
     */
    protected void measureShape(NodeRealizer shape, Rectangle2D dirty) {
        shape.calcBounds(dirty);
    }


    /** Adds an edge realizer whose area is repainted. */
    public void add(EdgeRealizer decoration) {
        addDecoration(decoration);
    }

    public void remove(EdgeRealizer decoration) {
        removeDecoration(decoration);
    }

    /** Tracks the drawable an animation has added to the view. */
    public void drawableAdded(Painter drawable) {
        addPainter(drawable);
    }

    /** Stops tracking the drawable an animation removes from the view. */
    public void drawableRemoved(Painter drawable) {
        removePainter(drawable);
    }
}
