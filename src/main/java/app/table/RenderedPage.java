package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/** A drawable rendered into an image, which stands in for it in its bounds. */
class RenderedPage implements Canvas {
    private final Canvas source;
    private final BufferedImage image;
    private final Rectangle bounds;

    RenderedPage(Canvas source, BufferedImage image, Rectangle bounds) {
        this.source = source;
        this.image = image;
        this.bounds = bounds;
    }

    BufferedImage getImage() {
        return image;
    }

    /** Draws the drawable itself. */
    public void drawTo(Graphics2D g) {
        // drawTo paints the source as it is now, while paint uses only the stored image.
        source.drawTo(g);
    }

    /** Draws the image. */
    public void paint(Graphics2D g) {
        g.drawImage(image, bounds.x, bounds.y, bounds.width, bounds.height, null);
    }

    public Rectangle getBounds() {
        // Callers get a copy, so changing the returned rectangle leaves the stored bounds as they
        // are.
        return new Rectangle(bounds);
    }
}
