package app.table;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

import javax.swing.JComponent;

/** The canvas of a view: it paints the view's graph and drawables at the view's zoom and view point. */
public class ZoomPane extends JComponent {
    private final GraphView view;
    /**
     * True at the start: no button counts as held until told otherwise.
     */
    private boolean released = true;

    ZoomPane(GraphView view) {
        this.view = view;
        // Opaque, and paintComponent does not call super, so paintCanvas has to fill the whole
        // area or old pixels show.
        setOpaque(true);
    }

    public double toWorldX(int x) {
        return view.toWorldX(x);
    }

    public double toWorldY(int y) {
        return view.toWorldY(y);
    }

    public double getZoom() {
        return view.getZoom();
    }

    public Point2D getViewPoint() {
        return view.getViewPoint2D();
    }

    /** Whether no mouse button is held on the canvas. */
    public void setReleased(boolean released) {
        // Only stored here; painting does not read it.
        this.released = released;
    }

    public boolean isReleased() {
        return released;
    }

    /** Whether the canvas paints into an off-screen buffer first. */
    public boolean isBuffered() {
        return isDoubleBuffered();
    }

    public void setBuffered(boolean buffered) {
        setDoubleBuffered(buffered);
    }

    protected void paintComponent(Graphics g) {
        // The cast holds for the Graphics that Swing passes to paint calls.
        view.paintCanvas((Graphics2D) g, getWidth(), getHeight());
    }
}
