package app.table;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/** The image helpers of {@link ImageUtil} under the name the animations use. */
final class ImageCapture extends ImageUtil {
  /**
   * Holds only static helpers, so the class cannot be instantiated.
   */
  private ImageCapture() {
  }

  /** The drawable painted into an image of the area, with the view's rendering hints. */
  static BufferedImage capture(Canvas canvas, Rectangle bounds, GraphView hints) {
    return paintWithHints(canvas, bounds, hints);
  }
}
