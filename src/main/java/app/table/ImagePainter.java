package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * An image painter that draws an image at a given place.
 */
class ImagePainter implements Canvas {
	private final BufferedImage image;
	private final Rectangle bounds;

	/**
	 * Creates a painter that draws the given image at the given place.
	 */
	ImagePainter(BufferedImage image, Rectangle bounds) {
		this.image = image;
		this.bounds = bounds;
	}

	@Override
	/**
	 * Does nothing here.
	 */
	public void drawTo(Graphics2D target) {
	}

	/**
	 * Draws the image into the given graphics context.
	 */
	public void paint(Graphics2D target) {
		// Drawn unscaled at the bounds' top-left; the bounds' width and height are not applied.
		target.drawImage(image, bounds.x, bounds.y, null);
	}

	/**
	 * @return a copy of the image bounds.
	 */
	public Rectangle getBounds() {
		// A copy, so callers cannot move the stored bounds.
		Rectangle result = new Rectangle(bounds);
		return result;
	}
}
