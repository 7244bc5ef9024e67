package app.table;

import app.graph.EdgeCursor;
import app.ui.ScrollListener;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ConvolveOp;
import java.awt.image.ImagingOpException;

/**
 * A class with utilities for generating images and performing
 * simple image operations.  An instance of this class cannot
 * be created.
 */
class ImageUtil {

    protected ImageUtil() {
    }

    /**
     * Passes each edge of the handle's edge list, resolved through its graph context, to the
     * listener in cursor order. The loop stops after the first edge whenever NodeRealizer.controlFlag is
     * set.
     */
    static private void addItems(NodeRealizer handle, Listener listener) {
        GraphContext context = handle.getContext();
        EdgeCursor i = handle.getEdgeList().cursor();
        while (i.isValid()) {
            listener.add(context.lookup(i.current()));
            i.next();
            if (NodeRealizer.controlFlag) {
                break;
            }
        }
    }

    /**
     * Mirrors addItems, with the same order and the same early stop on NodeRealizer.controlFlag.
     */
    static private void removeItems(NodeRealizer handle, Listener listener) {
        GraphContext context = handle.getContext();
        EdgeCursor i = handle.getEdgeList().cursor();
        while (i.isValid()) {
            listener.remove(context.lookup(i.current()));
            i.next();
            if (NodeRealizer.controlFlag) {
                break;
            }
        }
    }

    /**
     * If the convolution throws ImagingOpException, the caller still gets an image: an unfiltered
     * copy of the source.
     */
    static BufferedImage filterImage(ConvolveOp op, BufferedImage source,
        BufferedImage dest) {
        try {
            return op.filter(source, dest);
        } catch (ImagingOpException e) {
            // Manually copy image with no filter
            return copyImage(source, dest);
        }
    }

    static private BufferedImage copyImage(
        BufferedImage source, BufferedImage dest) {

        // With no destination, one is built from the source's own color model, so the pixel layout
        // and alpha premultiplication match the source.
        if (dest == null) {
            ColorModel cm = source.getColorModel();
            dest = new BufferedImage(cm,
                cm.createCompatibleWritableRaster(source.getWidth(),
                source.getHeight()),
             cm.isAlphaPremultiplied(), null);
        }
        Graphics2D g = dest.createGraphics();
        // The graphics context is disposed in finally, so it is released even if drawing throws.
        try {
            g.drawImage(source, 0, 0, null);
        } finally {
            g.dispose();
        }
        return dest;
    }

    static final double unitScale = 1.0;

    /**
     * Generates a compatible image based on the specified bounds.
     */
    static BufferedImage createCompatibleImage2(Rectangle bounds) {
        // This scales the caller's rectangle in place, and each int result is narrowed from the
        // double product. With unitScale at 1.0 the size is unchanged, e.g. 200x100 stays 200x100.
        bounds.width *= unitScale;
        bounds.height *= unitScale;
        // without a screen there is no device to match: a plain translucent image
        if (GraphicsEnvironment.isHeadless()) {
            return new BufferedImage(bounds.width, bounds.height, BufferedImage.TYPE_INT_ARGB);
        }
        GraphicsEnvironment graphicsEnv =
            GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice devs = graphicsEnv.getDefaultScreenDevice();
        GraphicsConfiguration gc = devs.getDefaultConfiguration();

        // TRANSLUCENT gives the image an alpha channel, so pixels that are never painted stay
        // transparent.
        return gc.createCompatibleImage(bounds.width, bounds.height,
            Transparency.TRANSLUCENT);
    }

    /**
     * Converts a painter to a canvas.
     */
    static Canvas toPainter(Painter painter) {
        // A Canvas is returned as is; any other overlay is wrapped.
        if (painter instanceof Canvas) {
            return (Canvas) painter;
        } else {
            return new PainterCanvas(painter);
        }
    }

    /**
     * Paints the canvas to an image with the specified dimensions using
     * rendering hints defined by the specified view.
     */
    static BufferedImage paintWithHints(
        Canvas painter, Rectangle bounds, GraphView hints) {
        BufferedImage image = createCompatibleImage2(bounds);
        Graphics2D g = image.createGraphics();
        try {
            // Initialize rendering hints
            if (hints == null) {
                // With no view, antialiasing is turned on for both text and shapes.
                g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            } else {
                if (hints.isAntialiased()) {
                    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
                }
                // This runs after the antialias hints, so the view's own hints override them where
                // the keys overlap.
                g.addRenderingHints(hints.getRenderingHints());
                if (NodeRealizer.controlFlag) {
                    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
                }
            }

            // Scale comes before translate, so the world point (bounds.x, bounds.y) lands on pixel
            // (0, 0). For example, bounds starting at (50, 30) draw world (50, 30) at the image's
            // top-left corner.
            g.scale(unitScale, unitScale);
            g.translate(-bounds.x, -bounds.y);

            painter.paint(g);

        } finally {
            g.dispose();
        }
        return image;
    }

    /**
     * Creates a rendered page for the specified painter.
     */
    static RenderedPage createRendered(
        Canvas painter, Rectangle bounds) {
        // The image is created here but not painted.
        BufferedImage image = createCompatibleImage2(bounds);
        return new RenderedPage(painter, image, bounds);
    }

    static RenderedPage createRenderedWithHints(Canvas painter, Rectangle bounds, GraphView hints) {
        return new RenderedPage(painter, paintWithHints(painter, bounds,
            hints), bounds);
    }

    /**
     * A listener that does nothing.
     */
    static final ScrollListener nullListener =
        new NullZoomListener();

    static void addAllItems(NodeRealizer model, Listener listener) {
        addItems(model, listener);
    }

    static void removeAllItems(NodeRealizer model, Listener listener) {
        removeItems(model, listener);
    }
}
