package app.table;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.dnd.Autoscroll;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

import app.event.AnimationEvent;
import app.event.AnimationListener;

/**
 * A view of a view graph: a Swing component whose canvas shows the graph at a zoom, from a view
 * point (the world point at the canvas's upper left corner), with drawables over it, and two scroll
 * bars that move the view point.
 * Create an {@link EditorView}.
 */
public class GraphView extends JComponent implements ZoomPanel, AnimationListener, ViewBase, Autoscroll {
    private GraphContext graph;
    private final ZoomPane canvas = new ZoomPane(this);
    private double zoom = 1;
    private double viewX;
    private double viewY;
    private Rectangle worldRect = new Rectangle();
    private final List drawables = new ArrayList();
    private final List modes = new ArrayList();
    private GraphRenderer graphRenderer = new GraphRenderer();
    private Painter backgroundRenderer;
    private RenderingHints renderingHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    public GraphView(GraphContext graph) {
        // The bars and their listener are fields declared further down; field initializers all run
        // before this body, so they are already set here.
        setLayout(new BorderLayout());
        add(canvas, BorderLayout.CENTER);
        add(vertical, BorderLayout.EAST);
        add(horizontal, BorderLayout.SOUTH);
        horizontal.addAdjustmentListener(barListener);
        vertical.addAdjustmentListener(barListener);
        // Comes last, after the parts are added: it registers this view with the graph and
        // repaints the canvas. On the first call there is no old graph to leave.
        setGraph(graph);
    }

    /** The view whose component the object is or lies in, or null. */
    public static GraphView fromSource(Object source) {
        // Walks up the parents from the source; a source that is not a Component gives null.
        for (Component c = source instanceof Component ? (Component) source : null; c != null; c = c.getParent()) {
            if (c instanceof GraphView) {
                return (GraphView) c;
            }
        }
        return null;
    }

    /**
     * Throws ClassCastException when the graph that was set is not an EditSession.
     */
    public EditSession getGraph() {
        return (EditSession) graph;
    }

    public EditSession getContext() {
        return getGraph();
    }

    public EditSession getSession() {
        return getGraph();
    }

    public void setGraph(GraphContext graph) {
        if (this.graph != null) {
            this.graph.removeView(this);
        }
        this.graph = graph;
        // The graph must not be null: addView is called on it.
        graph.addView(this);
        updateView();
    }

    public ZoomPane getCanvasComponent() {
        return canvas;
    }

    public ZoomPane getCanvas() {
        return canvas;
    }

    public double getZoom() {
        return zoom;
    }

    /** Sets the zoom; the view point stays. */
    public void setZoom(double zoom) {
        // Zoom must be above zero, since the world conversions divide by it.
        this.zoom = zoom;
        updateView();
    }

    /** The world point at the canvas's upper left corner, rounded. */
    public Point getViewPoint() {
        return new Point((int) Math.round(viewX), (int) Math.round(viewY));
    }

    Point2D getViewPoint2D() {
        return new Point2D.Double(viewX, viewY);
    }

    public void setViewPoint(double x, double y) {
        viewX = x;
        viewY = y;
        updateView();
    }

    public void scrollTo(double x, double y) {
        setViewPoint(x, y);
    }

    /** Shows the world point at the canvas's centre. */
    public void setCenter(double x, double y) {
        // Example: canvas 800 by 600 at zoom 2, centre (500, 300) gives the view point (300, 150).
        setViewPoint(x - canvas.getWidth() / (2 * zoom), y - canvas.getHeight() / (2 * zoom));
    }

    /** Shows the whole graph, as large as it fits. */
    public void fitContent() {
        Rectangle box = graph.getBoundingBox();
        // With an empty box or a canvas not yet sized, the zoom stays as it is, but the box is
        // still centred.
        if (box.width > 0 && box.height > 0 && canvas.getWidth() > 0 && canvas.getHeight() > 0) {
            // Adds 20 world units of margin to each dimension. Example: canvas 400 by 300, box 180
            // by 80 gives min(400/200, 300/100) = 2.
            zoom = Math.min(canvas.getWidth() / (box.width + 20.0), canvas.getHeight() / (box.height + 20.0));
        }
        setCenter(box.getCenterX(), box.getCenterY());
    }

    public double toWorldX(int x) {
        // Example: viewX 100, zoom 2, pixel 50 gives 125. The opposite conversion rounds, so a
        // round trip can move by up to half a pixel.
        return viewX + x / zoom;
    }

    public double toWorldY(int y) {
        return viewY + y / zoom;
    }

    public int toViewX(double x) {
        return (int) Math.round((x - viewX) * zoom);
    }

    public int toViewY(double y) {
        return (int) Math.round((y - viewY) * zoom);
    }

    public Dimension getCanvasSize() {
        return canvas.getSize();
    }

    public Dimension getViewSize() {
        return canvas.getSize();
    }

    /** The world area that the view scrolls over. */
    public void setWorldRect(int x, int y, int width, int height) {
        // A rectangle with no area is ignored when the scroll bar ranges are worked out.
        worldRect = new Rectangle(x, y, width, height);
    }

    public Rectangle getWorldRect() {
        return worldRect;
    }

    /**
     * Reacts to the mouse wheel: with the modifier in zoom mode, zooms in (up) or out around the
     * canvas's centre; otherwise scrolls down (or up) by a line per click, or a page for block scrolling.
     */
    public void scroll(int clicks, boolean block, boolean modifier, boolean zoomMode, boolean up) {
        if (modifier && zoomMode) {
            // Negative clicks zoom in. Example: -2 clicks multiply the zoom by 1.5625. The view
            // point does not change.
            setZoom(zoom * Math.pow(1.25, -clicks));
        } else {
            // The step is in world units: 20 pixels, or one canvas height, divided by the zoom so
            // the screen distance does not depend on the zoom.
            double step = block ? canvas.getHeight() / zoom : 20 / zoom;
            setViewPoint(viewX, viewY + clicks * step);
        }
    }

    public void addDrawable(Painter drawable) {
        drawables.add(drawable);
        updateView();
    }

    public void removeDrawable(Painter drawable) {
        drawables.remove(drawable);
        updateView();
    }

    public void addPainter(Painter drawable) {
        addDrawable(drawable);
    }

    public void removePainter(Painter drawable) {
        removeDrawable(drawable);
    }

    public List getDrawables() {
        // A copy, so a painter can add or remove drawables while paintCanvas iterates over them.
        return new ArrayList(drawables);
    }

    public GraphRenderer getGraphRenderer() {
        return graphRenderer;
    }

    public void setGraphRenderer(GraphRenderer graphRenderer) {
        // No repaint here; the renderer takes effect at the next paint. The same holds for the
        // background and the hints.
        this.graphRenderer = graphRenderer;
    }

    public Painter getBackgroundRenderer() {
        return backgroundRenderer;
    }

    /** A drawable painted under the graph, or null for a plain white background. */
    public void setBackgroundRenderer(Painter backgroundRenderer) {
        this.backgroundRenderer = backgroundRenderer;
    }

    public RenderingHints getRenderingHints() {
        return renderingHints;
    }

    public void setRenderingHints(RenderingHints renderingHints) {
        this.renderingHints = renderingHints;
    }

    public boolean isAntialiased() {
        return RenderingHints.VALUE_ANTIALIAS_ON.equals(renderingHints.get(RenderingHints.KEY_ANTIALIASING));
    }

    public void setAntialiased(boolean antialiased) {
        // Changes the current hints object in place and does not repaint.
        renderingHints.put(RenderingHints.KEY_ANTIALIASING, antialiased ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    /** Repaints the canvas. */
    public void updateView() {
        canvas.repaint();
    }

    public void refreshView() {
        updateView();
    }

    public void refreshAll() {
        updateView();
    }

    public void refreshArea(double x, double y, double width, double height) {
        repaintArea(new Rectangle2D.Double(x, y, width, height));
    }

    /** The canvas, which paints the graph. */
    public ZoomPane getPainter() {
        return canvas;
    }

    /** Repaints the part of the canvas that shows the world rectangle. */
    public void repaintArea(Rectangle2D area) {
        // One extra pixel on each side, plus ceil, covers rounding. Example: area (10, 10, 5, 5),
        // zoom 2, view point (0, 0) repaints (19, 19, 12, 12).
        canvas.repaint(toViewX(area.getX()) - 1, toViewY(area.getY()) - 1,
            (int) Math.ceil(area.getWidth() * zoom) + 2, (int) Math.ceil(area.getHeight() * zoom) + 2);
    }

    /** Repaints after each frame of an animation. */
    public void onEvent(AnimationEvent event) {
        updateView();
    }

    /** Paints the background, the graph and the drawables onto the canvas's graphics. */
    void paintCanvas(Graphics2D g, int width, int height) {
        // The bars are reset on every paint, so they follow any change that only triggers a
        // repaint.
        updateScrollBars();
        g.setColor(Color.white);
        g.fillRect(0, 0, width, height);
        // Works on a copy so that the transform and hints do not reach the caller's graphics. The
        // copy is disposed even when a painter throws.
        Graphics2D world = (Graphics2D) g.create();
        try {
            world.addRenderingHints(renderingHints);
            // Maps a world point x to (x - viewX) * zoom, the same as toViewX but without
            // rounding.
            world.transform(new AffineTransform(zoom, 0, 0, zoom, -viewX * zoom, -viewY * zoom));
            // Painting order is background, then graph, then drawables, each on top of the one
            // before.
            if (backgroundRenderer != null) {
                backgroundRenderer.paint(world);
            }
            graphRenderer.paint(world, graph);
            for (java.util.Iterator it = getDrawables().iterator(); it.hasNext();) {
                ((Painter) it.next()).paint(world);
            }
        } finally {
            world.dispose();
        }
    }

    /** Adds a view mode: it gets the canvas's mouse events from now on. */
    public void addMode(InputAdapter mode) {
        modes.add(mode);
        // Must come before the listeners are added: the mode's coordinate conversions need the
        // view.
        mode.setHandle(this);
        canvas.addMouseListener(mode);
        canvas.addMouseMotionListener(mode);
        mode.setActive(true);
    }

    public void removeMode(InputAdapter mode) {
        // A mode that was never added is left untouched.
        if (modes.remove(mode)) {
            canvas.removeMouseListener(mode);
            canvas.removeMouseMotionListener(mode);
            mode.setActive(false);
        }
    }

    /** The component that receives the mouse events: the canvas. */
    public JComponent getComponent() {
        return canvas;
    }

    public void setViewCursor(Cursor cursor) {
        canvas.setCursor(cursor);
    }

    /** The view scrolls itself when a drag comes near its border. */
    public Object autoscroll() {
        return this;
    }

    public Insets getAutoscrollInsets() {
        return new Insets(20, 20, 20, 20);
    }

    /** Does nothing: {@link AutoScrollHandler}'s timer scrolls the view during a drag. */
    public void autoscroll(Point cursor) {
    }

    public Point2D getOrigin() {
        return getViewPoint2D();
    }

    /** Brings the view up to date after the states of its realizers changed. */
    public void update(int what) {
        updateView();
    }

    private int paintingMode;
    private int drawingOrder;
    private double paintDetailThreshold;
    private int paintFlags;
    private Graphics2D renderGraphics;

    public int getPaintingMode() {
        return paintingMode;
    }

    public void setPaintingMode(int paintingMode) {
        this.paintingMode = paintingMode;
    }

    public int getDrawingOrder() {
        return drawingOrder;
    }

    public void setDrawingOrder(int drawingOrder) {
        this.drawingOrder = drawingOrder;
    }

    /** The zoom below which details are left out. */
    public void setPaintDetailThreshold(double threshold) {
        this.paintDetailThreshold = threshold;
    }

    /** Sets the paint flags chosen by the mask to the bits of the value. */
    public void setPaintFlags(int value, int mask) {
        // Example: flags 1010, value 0101, mask 0011 give 1001.
        paintFlags = (paintFlags & ~mask) | (value & mask);
    }

    public void addOverlay(Painter overlay) {
        addDrawable(overlay);
    }

    public void removeOverlay(Painter overlay) {
        removeDrawable(overlay);
    }

    public List getOverlays() {
        return getDrawables();
    }

    /** A listener of the view's property changes. */
    public void addViewListener(java.beans.PropertyChangeListener listener) {
        addPropertyChangeListener(listener);
    }

    /** The canvas takes the new size at once, so the view can be centred right after. */
    public void setSize(int width, int height) {
        super.setSize(width, height);
        // Lays the canvas out at once, so setCenter and fitContent see its new size.
        doLayout();
    }

    /** The graphics that {@link GraphContext#render(GraphView)} paints into. */
    public void setGraphics(Graphics2D graphics) {
        this.renderGraphics = graphics;
    }

    Graphics2D getRenderGraphics() {
        return renderGraphics;
    }

    private double detailThreshold = 0.5;

    /** The view mode added last, or null. */
    public InputAdapter getViewMode() {
        // Modes are kept in the order they were added.
        return modes.isEmpty() ? null : (InputAdapter) modes.get(modes.size() - 1);
    }

    /** The zoom from which the graph is painted and hit tested in detail. */
    public double getDetailThreshold() {
        return detailThreshold;
    }

    /**
     * The items at the world point of the kinds in the type mask (1 nodes, 2 edges, 4 edge ports,
     * 8 bends, 0x10 node labels, 0x20 edge labels, 0x40 node ports), in hit priority order: edge
     * ports, bends, edge labels, edges, nodes, node ports, node labels. With firstOnly, only the
     * first hit.
     */
    public ItemCollection getHits(double x, double y, int types, boolean firstOnly) {
        int[] bits = {4, 8, 0x20, 2, 1, 0x40, 0x10};
        int[] order = {ItemCollection.PORT, ItemCollection.NODE, ItemCollection.EDGE, ItemCollection.BEND,
            ItemCollection.EDGE_LABEL, ItemCollection.GROUP, ItemCollection.NODE_LABEL};
        int[] k = {-1, -1, -1, -1, -1, -1, -1};
        // Requested kinds fill k from the front in the order of bits; unused slots stay -1.
        // Example: types 3 gives k = {order[3], order[4], -1, ...}.
        for (int i = 0, n = 0; i < bits.length; i++) {
            if ((types & bits[i]) != 0) {
                k[n++] = order[i];
            }
        }
        if (this instanceof EditorView) {
            return new ItemCollection((EditorView) this, x, y, firstOnly, k[0], k[1], k[2], k[3], k[4], k[5], k[6]);
        }
        return new ItemCollection(getGraph(), x, y, firstOnly, k[0], k[1], k[2], k[3], k[4], k[5], k[6]);
    }

    public ItemCollection pick(double x, double y, int types, boolean firstOnly) {
        return getHits(x, y, types, firstOnly);
    }

    /**
     * Opens a text editor on the canvas at the world point, holding the label's text: one line,
     * committed with Enter, or several lines, committed with Ctrl+Enter. A commit closes the editor
     * and tells the listener the new text (property "text", from the label). Escape closes it
     * without a change. With selectAll the text starts out selected.
     */
    public void begin(Figure label, double x, double y, java.beans.PropertyChangeListener listener, boolean singleLine, boolean selectAll) {
        javax.swing.text.JTextComponent editor = singleLine ? new javax.swing.JTextField(label.getText()) : new javax.swing.JTextArea(label.getText());
        editor.getInputMap().put(javax.swing.KeyStroke.getKeyStroke(singleLine ? "ENTER" : "ctrl ENTER"), "commit");
        editor.getInputMap().put(javax.swing.KeyStroke.getKeyStroke("ESCAPE"), "cancel");
        editor.getActionMap().put("commit", new javax.swing.AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // The editor is removed before the listener hears of it. The listener gets the old
                // and new text; the label itself is not changed here.
                canvas.remove(editor);
                canvas.repaint();
                listener.propertyChange(new java.beans.PropertyChangeEvent(label, "text", label.getText(), editor.getText()));
            }
        });
        editor.getActionMap().put("cancel", new javax.swing.AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                canvas.remove(editor);
                canvas.repaint();
            }
        });
        Dimension size = editor.getPreferredSize();
        // Placed at the canvas position of the world point, and at least 60 pixels wide.
        editor.setBounds(toViewX(x), toViewY(y), Math.max(size.width, 60), size.height);
        canvas.add(editor);
        if (selectAll) {
            editor.selectAll();
        }
        // Focus lets the Enter and Escape bindings reach the editor.
        editor.requestFocusInWindow();
    }

    /** The part of the world that the canvas shows. */
    public Rectangle getVisibleRect() {
        // Floor and ceil make the rectangle cover pixels that are only partly shown.
        return new Rectangle((int) Math.floor(viewX), (int) Math.floor(viewY),
            (int) Math.ceil(canvas.getWidth() / zoom), (int) Math.ceil(canvas.getHeight() / zoom));
    }


    /** The tip shows over the canvas, which gets the mouse. */
    public void setToolTipText(String text) {
        canvas.setToolTipText(text);
    }

    public String getToolTipText() {
        return canvas.getToolTipText();
    }


    // the scroll bars: they range over the world rect, the graph and the visible part
    private final JScrollBar horizontal = new JScrollBar(JScrollBar.HORIZONTAL);
    private final JScrollBar vertical = new JScrollBar(JScrollBar.VERTICAL);
    private final ViewportScroller scroller = new ViewportScroller(this);
    private boolean updatingBars;

    /** Moves the view when the user moves a bar. */
    private final AdjustmentListener barListener = new AdjustmentListener() {
        public void adjustmentValueChanged(AdjustmentEvent e) {
            // Skips the events fired by setValues in updateScrollBars; otherwise every paint would
            // move the view.
            if (updatingBars) {
                return;
            }
            if (e.getSource() == horizontal) {
                // Bar values are canvas pixels. Example: value 300 at zoom 2 gives world x 150.
                scroller.setX(e.getValue() / zoom);
            } else {
                scroller.setY(e.getValue() / zoom);
            }
        }
    };

    public JScrollBar getHorizontalScrollBar() {
        return horizontal;
    }

    public JScrollBar getVerticalScrollBar() {
        return vertical;
    }

    /** Sets the bars, in canvas pixels, to the current graph, zoom and view point. */
    private void updateScrollBars() {
        // The range starts from the visible part, so the view point always lies inside the bars'
        // range.
        Rectangle2D range = new Rectangle2D.Double(viewX, viewY, canvas.getWidth() / zoom, canvas.getHeight() / zoom);
        app.geom.Geometry.union(range, graph.getBoundingBox(), range);
        if (!worldRect.isEmpty()) {
            range.add(worldRect);
        }
        updatingBars = true;
        try {
            setBar(horizontal, range.getMinX(), range.getMaxX(), viewX, canvas.getWidth());
            setBar(vertical, range.getMinY(), range.getMaxY(), viewY, canvas.getHeight());
        } finally {
            updatingBars = false;
        }
    }

    private void setBar(JScrollBar bar, double min, double max, double view, int extent) {
        int value = (int) Math.round(view * zoom);
        // Raises the maximum to at least value + extent, so the bar model keeps the value.
        // Example: viewX 50, zoom 2, extent 400 gives value 100 and a maximum of at least 500.
        bar.setValues(value, extent, (int) Math.floor(min * zoom), Math.max((int) Math.ceil(max * zoom), value + extent));
        bar.setUnitIncrement(20);
        // At least 1, even for a canvas that has not been sized yet.
        bar.setBlockIncrement(Math.max(1, extent));
    }
}
