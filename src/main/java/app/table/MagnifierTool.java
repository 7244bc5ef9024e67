package app.table;

import app.geom.Point2D2;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

/**
 * Displays a magnified &quot;overlay view&quot; of the view.
 * The overlay view may use different rendering settings.
 * The view follows the mouse pointer. The mouse wheel changes the
 * magnification, or the size of the magnifier while the control key is held.
 */
public class MagnifierTool extends InputAdapter {
  private MagnifierView magnifier;
  private double magnification = 2.0;
  private int magnifierSize = 100;
  private MouseWheelListener[] savedWheelListeners;
  private MouseWheelListener wheelListener;
  private boolean wheelEnabled = true;
  private GraphView overlay;

  /**
   * Creates a new instance of MagnifierTool.
   */
  public MagnifierTool() {
    super();

    setName("NAVIGATION_MAGNIFIER");
  }

  /**
   * Moves the magnifier to the given point.
   */
  public void mouseMoved(double x, double y) {
    updateMagnifier(x, y);
  }

  /**
   * Moves the magnifier to the given point.
   */
  public void mouseDraggedLeft(double x, double y) {
    updateMagnifier(x, y);
  }

  /**
   * Moves the magnifier to the given point.
   */
  public void mouseDraggedRight(double x, double y) {
    updateMagnifier(x, y);
  }

  /**
   * Removes the magnifier view.
   * @param evt The mouse event.
   */
  public void mouseExited(MouseEvent evt) {
    // The superclass handler runs first. The magnifier and its overlay are removed only if one
    // exists, so a repeated exit does nothing.
    super.mouseExited(evt);

    if (magnifier != null) {
      view.removeDrawable(magnifier);
      magnifier = null;
      getGraph().removeView(overlay);
      overlay = null;
      view.updateView();
    }
  }

  /**
   * Helper method for creating a visual overlay of the view.
   * The default implementation copies the basic settings of the view.
   * @return An overlay that shows the same graph as the view.
   */
  protected GraphView createOverlay() {
    // The overlay shows the same graph and copies the view's settings once, at creation. The
    // detail threshold is always set to 0.0, whatever the view uses.
    GraphView o = new GraphView(getGraph());
    o.setGraphRenderer(view.getGraphRenderer());
    o.setBackgroundRenderer(view.getBackgroundRenderer());
    o.setRenderingHints(view.getRenderingHints());
    o.setPaintingMode(view.getPaintingMode());
    o.setAntialiased(view.isAntialiased());
    o.setDrawingOrder(view.getDrawingOrder());
    o.setPaintDetailThreshold(0.0);
    o.setPaintFlags(21, 31);
    o.addViewListener(new ViewSync(o, view));
    o.getHorizontalScrollBar().setVisible(false);
    o.getVerticalScrollBar().setVisible(false);
    return o;
  }

  /**
   * Activates or deactivates the tool.
   * While active and wheel handling is enabled, the canvas' own mouse wheel
   * listeners are replaced by this tool's listener.
   * @param active whether the tool is activated.
   */
  public void setActive(boolean active) {
    // Activating with wheel handling on removes all current canvas wheel listeners and keeps them,
    // so only this tool's forwarder gets wheel events.
    boolean bool =  NodeRealizer.breakFlag;
    if (active) {
      JComponent component = view.getCanvasComponent();
      if (wheelEnabled) {
        savedWheelListeners = component.getMouseWheelListeners();
        for (int i = 0; i < savedWheelListeners.length; i++) {
          component.removeMouseWheelListener(savedWheelListeners[i]);
          if (bool) {
            break;
          }
        }
        wheelListener = new WheelForwarder(this);
        component.addMouseWheelListener(wheelListener);
      }

      setGrabbing(true);
    } else {
      // Listeners are restored only if an earlier setActive(true) with wheel handling on saved them.
      setGrabbing(false);
      view.removeDrawable(magnifier);
      magnifier = null;
      getGraph().removeView(overlay);
      overlay = null;

      JComponent component = view.getCanvasComponent();
      if (wheelEnabled && savedWheelListeners != null) {
        if (wheelListener != null) {
          component.removeMouseWheelListener(wheelListener);
          wheelListener = null;
        }
        for (int i = 0; i < savedWheelListeners.length; i++) {
          component.addMouseWheelListener(savedWheelListeners[i]);
          if (bool) {
            break;
          }
        }
        savedWheelListeners = null;
      }

      view.updateView();
    }
  }

  /**
   * Creates a new magnifier if necessary and positions it
   * on the given location.
   * @param x The horizontal location in view coordinates
   * @param y The vertical location in view coordinates
   */
  private void updateMagnifier(double x, double y) {
    // Grabbing is switched on again if it was turned off, for example by deactivation.
    if (!isGrabbing()) {
      setGrabbing(true);
    }

    // The overlay and magnifier are created lazily on the first move and again after each exit,
    // using the current magnification and size.
    if (magnifier == null) {
      overlay = createOverlay();
      magnifier = new MagnifierView(this, overlay);
      magnifier.setZoom(magnification);
      magnifier.setRadius(magnifierSize);
      view.addDrawable(magnifier);
      magnifier.setCenter(new Point2D2(x, y));
    }

    // repaint the old and the new magnifier area
    Rectangle2D clip = magnifier.getFrame();
    magnifier.setCenter(new Point2D2(x, y));
    clip.add(magnifier.getFrame());
    // The union of old and new frames grows by 5 screen pixels on each side, converted to view
    // units. At zoom 0.5, s is 10.
    double s = 5 / view.getZoom();
    clip.setFrame(clip.getX() - s, clip.getY() - s,
        clip.getWidth() + 2 * s, clip.getHeight() + 2 * s);
    view.repaintArea(clip);
  }

  /**
   * Sets the magnification of the magnified view.
   * The default magnification is 2.0.
   * @param magnification the new magnification
   */
  public void setMagnification(double magnification) {
    // Equal values are ignored. Without a magnifier the value is only stored for the next one
    // created.
    if (this.magnification != magnification) {
      this.magnification = magnification;
      if (magnifier != null) {
        magnifier.setZoom(magnification);
        view.updateView();
      }
    }
  }

  /**
   * Returns the magnification of the magnified view.
   * @return The magnification of the view.
   */
  public double getMagnification() {
    return magnification;
  }


  /**
   * Sets the size of the magnifier in view coordinates.
   * The default size is 100.
   * @param size the new size
   */
  public void setMagnifierSize(int size) {
    if (size != magnifierSize) {
      magnifierSize = size;
      if (magnifier != null) {
        magnifier.setRadius(magnifierSize);
        view.updateView();
      }
    }
  }

  /**
   * Returns the size of the magnifier in view coordinates.
   * @return The size of the view.
   */
  public int getMagnifierSize() {
    return magnifierSize;
  }

  /**
   * Changes the magnification, or the magnifier size if the control key
   * is held.
   * @param evt the to be handled event.
   */
  public void mouseWheelMoved(MouseWheelEvent evt) {
    boolean bool =  NodeRealizer.breakFlag;
    int units = 0;
    // A block scroll counts one unit per notch. A unit scroll uses rotation times the scroll
    // amount. Other scroll types leave units at 0 and change nothing.
    if (evt.getScrollType() == MouseWheelEvent.WHEEL_BLOCK_SCROLL) {
      units = evt.getWheelRotation();
    } else if (evt.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL) {
      units = evt.getUnitsToScroll();
    }

    if (units != 0) {
      // Without Ctrl the wheel changes magnification. With Ctrl it changes the magnifier size.
      if ((evt.getModifiers() & InputEvent.CTRL_MASK) == 0) {
        setMagnification(scaleBy(magnification, units));
        if (!bool) {
          return;
        }
      }
      setMagnifierSize(scaledSteps(magnifierSize, units));
    }
  }

  protected int scaledSteps(int value, int units) {
    // The size moves by 10 per unit and never drops below 10. For example, 100 with units -3 gives
    // 70, and with units -12 gives 10.
    int w = 10;
    if (units == 0) {
      return value;
    }

    return Math.max(w, value + (units * w));
  }

  protected double scaleBy(double v, int units) {
    if (units == 0) {
      return v;
    }

    // Only the sign of units matters. Positive divides by 1.25 and negative multiplies by it, with
    // a floor of 1. For example, 2.0 becomes 1.6 or 2.5.
    return Math.max(1, units > 0 ? (v / 1.25) :
        v * 1.25);
  }

  /**
   * Returns a flag indicating whether this tool takes over the
   * mouse wheel events of the canvas while it is active.
   * @return true if mouse wheel handling of this tool is enabled;
   *         false otherwise
   */
  public boolean isWheelEnabled() {
    return wheelEnabled;
  }

  /**
   * Sets a flag indicating whether this tool takes over the
   * mouse wheel events of the canvas while it is active.
   * @param interfereWithWheel if set to <code>true</code> this tool
   *                           replaces the canvas' mouse wheel listeners
   *                           and uses the wheel to change the
   *                           magnification or the magnifier size.
   */
  public void setWheelEnabled(boolean interfereWithWheel) {
    this.wheelEnabled = interfereWithWheel;
  }

  /**
   * Returns null while no magnifier is shown.
   */
  static MagnifierView getMagnifier(MagnifierTool tool) {
    return tool.magnifier;
  }
}
