package app.table;

import java.awt.GraphicsEnvironment;
import java.awt.dnd.DropTarget;

import app.geom.Point2D2;

/**
 * Lets node realizers be dropped onto views (see {@link DropHandler}): a dropped realizer
 * becomes a new node at the drop point. A preview of the node, snapping to the snap lines of
 * the other nodes and the tool's overlay can be shown during the drag.
 */
public class DropSupport {
    /** Client property of a view: Boolean.TRUE while drops copy. */
    static final String COPY_MODE = "DropSupport.copyMode";
    /** Client property of a view: the raw pointer of the last drop in copy mode, or null. */
    static final String DROP_LOCATION = "DropSupport.dropLocation";

    /**
     * Previews are shown unless turned off; snapping is off until set.
     */
    boolean previewEnabled = true;
    boolean snappingEnabled;
    private final DefaultTool tool = new DefaultTool();
    private final SnapLineCollector snapper = new SnapLineCollector();
    private final TransferSupport transferSupport = new TransferSupport();

    /**
     * This form makes no drop target and leaves the tool inactive.
     */
    DropSupport() {
    }

    /**
     * Lets nodes be dropped onto the view: its canvas gets a drop target with a {@link DropHandler},
     * and the tool is in use. Without a screen there is no drop target, as in Swing.
     */
    public DropSupport(EditorView view) {
        tool.setActive(true);
        // Making a drop target needs a screen; headless, the view takes no drops.
        if (!GraphicsEnvironment.isHeadless()) {
            new DropTarget(view.getCanvasComponent(), new DropHandler(this, view));
        }
    }

    DefaultTool getTool() {
        return tool;
    }

    static SnapLineCollector getSnapper(DropSupport support) {
        return support.snapper;
    }

    static TransferSupport getTransferSupport(DropSupport support) {
        return support.transferSupport;
    }

    /** Whether the tool's overlay may be shown. */
    boolean isToolEnabled() {
        return tool != null;
    }

    static boolean isCopyMode(EditorView view) {
        // Only Boolean.TRUE counts; null or any other value means moving.
        return Boolean.TRUE.equals(view.getClientProperty(COPY_MODE));
    }

    static void markDropLocation(EditorView view, Point2D2 location) {
        // Null clears the mark.
        view.putClientProperty(DROP_LOCATION, location);
    }

    /** Creates a node in the view's graph with a copy of the realizer, centred at (x, y). */
    boolean dropNode(EditorView view, NodeRealizer realizer, double x, double y) {
        NodeRealizer copy = realizer.createCopy();
        copy.setCenter(x, y);
        view.getGraph().createNode(copy);
        // Always true here.
        return true;
    }

    /** Shows the new node. */
    void afterDrop(EditorView view) {
        view.getGraph().updateViews();
    }
}
