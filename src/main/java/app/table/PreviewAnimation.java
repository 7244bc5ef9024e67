/*
 * Timed tool that, on start, captures an image of the canvas area grown by 10 on each side, wraps
 * it in a Preview, adds that to the model and announces it to the listener. advance forwards each
 * progress value to the preview, and stop undoes the registration in the reverse order.
 */
package app.table;

import java.awt.Rectangle;

final class PreviewAnimation extends BaseTool {
  private final Canvas canvas;
  private final GraphView     model;

  private final boolean     fade;

  private final Listener listener;

  private Preview    preview;


  private final GraphView handle;

  public PreviewAnimation(
    Canvas   canvas,
    GraphView model,
    boolean         fade,
    ToolState s,
    long            now,
    Listener        listener,
    GraphView          handle) {
    super(s, now);

    this.canvas   = canvas;
    this.model    = model;
    this.fade     = fade;
    this.listener = listener;
    this.handle = handle;
  }

  public void start() {
    Rectangle bounds = new Rectangle(canvas.getBounds());
    bounds.grow(10, 10);

    preview = Preview.create(ImageCapture.capture(canvas, bounds, 

                                      handle),
                             bounds,
                             Math.min(16,
                                 Math.max((int) (Math.rint(bounds.getWidth()  / 4.0)),
                                     (int) (Math.rint(bounds.getHeight() / 4.0)))),
                             fade);

    model.addDrawable(preview);

    if (listener != null) {
      listener.drawableAdded(preview);
    }

    super.start();
  }

  /**
   * advance must fall between start and stop, because preview is set only in that window.
   */
  public void advance(double x) {
    preview.setProgress(x);
  }

  public void stop() {
    if (listener != null) {
      listener.drawableRemoved(preview);
    }

    model.removeDrawable(preview);
    preview = null;

    super.stop();
  }
}
