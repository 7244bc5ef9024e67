package app.table;

import java.awt.event.MouseEvent;

/**
 * <code>InputAdapter</code> that notifies a <code>ZoomPane</code> when the
 * mouse is released.
 */
class ReleaseAdapter extends InputAdapter {
  private final ZoomPane zoomPane;
  
  ReleaseAdapter(ZoomPane zoomPane, LayoutContext context) {
    super(context);
    this.zoomPane = zoomPane;
  }

  /**
   * Only releases are reported. The flag is set to true and never cleared here.
   */
  public void mouseReleased(MouseEvent evt) {
    zoomPane.setReleased(true);
  }

  public void mouseEntered(MouseEvent evt) {
  }
}
