package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * 图像绘制器，用于在给定位置绘制图像。
 */
class ImagePainter implements Canvas {
	private final BufferedImage image;
	private final Rectangle bounds;

	/**
	 * 创建一个绘制器，用于在指定位置绘制给定图像。
	 */
	ImagePainter(BufferedImage image, Rectangle bounds) {
		this.image = image;
		this.bounds = bounds;
	}

	@Override
	/**
	 * 此处不执行任何操作。
	 */
	public void drawTo(Graphics2D target) {
	}

	/**
	 * 将图像绘制到给定的图形上下文中。
	 */
	public void paint(Graphics2D target) {
		// Drawn unscaled at the bounds' top-left; the bounds' width and height are not applied.
		target.drawImage(image, bounds.x, bounds.y, null);
	}

	/**
	 * @return 图像边界的副本。
	 */
	public Rectangle getBounds() {
		// A copy, so callers cannot move the stored bounds.
		Rectangle result = new Rectangle(bounds);
		return result;
	}
}
