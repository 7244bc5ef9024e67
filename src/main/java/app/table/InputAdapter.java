/*
 * Base of the view modes: it turns the canvas's mouse events into world coordinates through the
 * view's zoom and view point, then calls the hook for the button that was used. Subclasses
 * override only the hooks they need, and each hook is empty here. A view must be set with
 * setHandle before any event arrives, since the coordinate conversion reads it; GraphView.addMode
 * does this before it registers the mode as a listener. The active, enabled, pushed and grabbing
 * flags are only stored here, and event dispatch does not check them.
 */
package app.table;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;

/**
 * A view mode: receives the mouse events of the view it is added to and hands them on in world
 * coordinates to the hooks that subclasses override.
 */
public abstract class InputAdapter implements MouseListener, MouseMotionListener {
    /** The view this mode works on; {@link #handle} is the same object. */
    protected GraphView view;
    protected GraphView handle;
    private boolean active;
    private boolean enabled = true;
    private boolean pushed;
    private boolean grabbing;
    private String name;

    protected InputAdapter() {
    }

    /** A mode for the view that the context routes to. */
    protected InputAdapter(LayoutContext context) {
        // The view is set only when the context routes to a GraphView; otherwise it stays null
        // until setHandle is called.
        if (context != null && context.getRouter() instanceof GraphView) {
            setHandle((GraphView) context.getRouter());
        }
    }

    public void setHandle(GraphView view) {
        this.view = view;
        this.handle = view;
    }

    public void activate(EditorView view) {
        setHandle(view);
    }

    /**
     * GraphView.addMode sets this to true and removeMode sets it to false.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setPushed(boolean pushed) {
        this.pushed = pushed;
    }

    public boolean isPushed() {
        return pushed;
    }

    public void setGrabbing(boolean grabbing) {
        this.grabbing = grabbing;
    }

    public boolean isGrabbing() {
        return grabbing;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null while no view is set, unlike toWorldX, which needs the view.
     */
    public EditSession getGraph() {
        return view == null ? null : view.getGraph();
    }

    public EditSession graph() {
        return getGraph();
    }

    public EditSession getContext() {
        return getGraph();
    }

    public double toWorldX(int x) {
        return view.toWorldX(x);
    }

    public double toWorldY(int y) {
        return view.toWorldY(y);
    }

    /**
     * Presses with any button other than the left one reach no hook.
     */
    public void mousePressed(MouseEvent e) {
        double x = toWorldX(e.getX());
        double y = toWorldY(e.getY());
        if (SwingUtilities.isLeftMouseButton(e)) {
            mousePressedLeft(x, y);
        }
    }

    public void mouseReleased(MouseEvent e) {
        double x = toWorldX(e.getX());
        double y = toWorldY(e.getY());
        if (SwingUtilities.isLeftMouseButton(e)) {
            mouseReleasedLeft(x, y);
        }
    }

    /**
     * Drags with the middle button reach no hook.
     */
    public void mouseDragged(MouseEvent e) {
        double x = toWorldX(e.getX());
        double y = toWorldY(e.getY());
        if (SwingUtilities.isLeftMouseButton(e)) {
            mouseDraggedLeft(x, y);
        } else if (SwingUtilities.isRightMouseButton(e)) {
            mouseDraggedRight(x, y);
        }
    }

    /**
     * Moves are passed on whatever the button state, through the overload that takes world
     * coordinates.
     */
    public void mouseMoved(MouseEvent e) {
        mouseMoved(toWorldX(e.getX()), toWorldY(e.getY()));
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressedLeft(double x, double y) {
    }

    public void mouseReleasedLeft(double x, double y) {
    }

    public void mouseDraggedLeft(double x, double y) {
    }

    public void mouseDraggedRight(double x, double y) {
    }

    public void mouseMoved(double x, double y) {
    }

    /** Hook: the mode hears of the items it picked at the pointer. Does nothing here. */
    protected void updateHits(ItemCollection hits) {
    }
}
