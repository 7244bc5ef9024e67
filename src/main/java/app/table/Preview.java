package app.table;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.util.Arrays;

/**
 * A captured image shown blurred in the area it was taken from; when fading, it is as opaque as
 * the progress, from 0 to 1.
 */
final class Preview implements Painter {
  private final BufferedImage image;
  private final Rectangle bounds;
  private final boolean fade;
  private double progress;

  private Preview(BufferedImage image, Rectangle bounds, boolean fade) {
    this.image = image;
    // The bounds are copied, so later changes to the caller's rectangle do not move the preview.
    this.bounds = new Rectangle(bounds);
    this.fade = fade;
  }

  /** A preview of the image, blurred over a square of blur pixels (none below 2). */
  static Preview create(BufferedImage image, Rectangle bounds, int blur, boolean fade) {
    if (blur > 1) {
      float[] weights = new float[blur * blur];
      // Each weight is 1/(blur*blur), so a blur of 3 gives nine weights of 1/9 and the weights sum
      // to 1.
      Arrays.fill(weights, 1f / weights.length);
      // EDGE_NO_OP copies the border pixels that the kernel cannot cover over unchanged.
      image = ImageUtil.filterImage(new ConvolveOp(new Kernel(blur, blur, weights), ConvolveOp.EDGE_NO_OP, null),
          image, null);
    }
    return new Preview(image, bounds, fade);
  }

  void setProgress(double progress) {
    this.progress = progress;
  }

  public void paint(Graphics2D g) {
    Composite composite = g.getComposite();
    if (fade) {
      g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
          (float) Math.max(0, Math.min(1, progress))));
    }
    g.drawImage(image, bounds.x, bounds.y, bounds.width, bounds.height, null);
    // The saved composite is put back so the fade does not carry over into later painting.
    g.setComposite(composite);
  }

  public Rectangle getBounds() {
    return new Rectangle(bounds);
  }
}
