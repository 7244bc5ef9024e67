package app.table;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Passes each mouse wheel event, unchanged, to the magnifier tool it was built with.
 */
class WheelForwarder implements MouseWheelListener {
  private final MagnifierTool tool;
  
  WheelForwarder(final MagnifierTool tool) {
    this.tool = tool;
  }
  
  public void mouseWheelMoved(final MouseWheelEvent event) { 
    tool.mouseWheelMoved(event);
  }
}
