package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * A rubber-band view mode: a left drag draws a box, and on release the box goes to
 * {@link #selectionBoxAction(Rectangle, boolean)}, with xor when Shift is held.
 */
public abstract class ToolBase extends InputAdapter {
    private double startX;
    private double startY;
    private Rectangle box;
    private boolean xor;

    /** Draws the box while the drag lasts. */
    private final Painter band = new Painter() {
        public void paint(Graphics2D g) {
            if (box != null) {
                g.setColor(Color.gray);
                g.setStroke(StrokeConstants.DEFAULT);
                g.draw(box);
            }
        }

        public Rectangle getBounds() {
            // One unit wider on every side for the stroke; an empty rectangle while no drag is on.
            return box == null ? new Rectangle() : new Rectangle(box.x - 1, box.y - 1, box.width + 2, box.height + 2);
        }
    };

    protected ToolBase() {
    }

    protected ToolBase(LayoutContext context) {
        super(context);
    }

    /** Acts on the items in the box; with xor the selection is added to instead of replaced. */
    protected abstract void selectionBoxAction(Rectangle box, boolean xor);

    public void mouseReleased(MouseEvent e) {
        // The xor flag is taken from this release before the superclass handles the event.
        xor = e.isShiftDown();
        super.mouseReleased(e);
    }

    public void mousePressedLeft(double x, double y) {
        startX = x;
        startY = y;
        // A zero-size box at the floored press point; dragging or the release grows it.
        box = new Rectangle((int) Math.floor(x), (int) Math.floor(y), 0, 0);
        view.addDrawable(band);
    }

    public void mouseDraggedLeft(double x, double y) {
        if (box != null) {
            // Start (2.5, 3) dragged to (0.2, 5.7) gives x 0, y 3, width 3 and height 3.
            int left = (int) Math.floor(Math.min(startX, x));
            int top = (int) Math.floor(Math.min(startY, y));
            // the box holds each whole unit touched, so a click on a whole point still meets what lies under it
            box = new Rectangle(left, top, (int) Math.floor(Math.max(startX, x)) + 1 - left, (int) Math.floor(Math.max(startY, y)) + 1 - top);
            view.updateView();
        }
    }

    public void mouseReleasedLeft(double x, double y) {
        // A release with no box started by a left press does nothing.
        if (box == null) {
            return;
        }
        // Grows the box to the release point before it is handed on.
        mouseDraggedLeft(x, y);
        Rectangle selection = box;
        // Cleared before the action, so the band paints nothing and a second release is ignored.
        box = null;
        view.removeDrawable(band);
        selectionBoxAction(selection, xor);
    }
}
