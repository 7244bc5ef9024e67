package app.table;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.dnd.Autoscroll;
import java.awt.event.MouseEvent;

import javax.swing.Timer;

/**
 * Auto-scrolling handler for a view.
 */
public class AutoScrollHandler extends InputAdapter {
    
	/**
	 * Timer that controls periodic auto-scroll behavior
	 */
	private Timer autoScrollTimer;
    
    /**
     * Handles autoscroll actions for this object.
     */
    private AutoScrollAction scrollHandler;

	/**
	 * Flag indicating whether scroll-related behavior is currently active
	 */
	private static boolean scrollActive = false;

    /**
     * Constructs an inactive AutoScrollHandler.
     */
    public AutoScrollHandler() {
        setActive(false);
        scrollHandler = new AutoScrollAction(this);
    }

	/**
	 * Retrieves the autoscroll component associated with this view.
	 */
	Autoscroll getAutoscroll() {
        return (Autoscroll) view.autoscroll();
    }

    /**
     * Cleans up resources associated with this AutoScrollHandler.
     */
    public void dispose() {
        // After dispose scrollHandler is null, so autoScroll returns immediately.
        if (view != null) {
            this.view = null;
            this.scrollHandler = null;
        }
        if (autoScrollTimer != null) {
            autoScrollTimer.stop();
            autoScrollTimer = null;
        }
    }

    /**
     * Starts auto scrolling for a non-zero delta and stops it otherwise.
     *
     * @param dx
     *            horizontal delta, negative values indicate left, positive
     *            right
     * @param dy
     *            Vertical delta, negative values indicate up, positive down.
     * @param me
     *            Calling mouse event
     */
    public void autoScroll(int dx, int dy, MouseEvent me) {
        if (scrollHandler == null) {
            return;
        }
        boolean autoscroll = dx != 0 || dy != 0;
        // Deltas and event are updated even while the timer runs, so the next tick uses the latest
        // values.
        scrollHandler.deltaX = dx;
        scrollHandler.deltaY = dy;
        scrollHandler.lastEvent = me;

        if (autoscroll) {
            if (autoScrollTimer == null) {
                // Created once and reused: first tick after 200 ms, then every 100 ms; coalescing
                // is off so queued ticks are not merged.
                autoScrollTimer = new Timer(100, scrollHandler);
                autoScrollTimer.setCoalesce(false);
                autoScrollTimer.setInitialDelay(200);
            }
            // A running timer is left alone so repeated drags do not push back the next tick.
            if (autoScrollTimer.isRunning()) {
                return;
            }
            autoScrollTimer.restart();
        } else if (autoScrollTimer != null && autoScrollTimer.isRunning()) {
            autoScrollTimer.stop();
        }
    }

    public void mouseExited(MouseEvent me) {
        // A zero delta stops the timer, so leaving, clicking, pressing or releasing ends auto
        // scrolling.
        autoScroll(0, 0, null); // cancel
    }

    public void mouseClicked(MouseEvent me) {
        autoScroll(0, 0, null); // cancel
    }

    public void mousePressed(MouseEvent me) {
        autoScroll(0, 0, null); // cancel
    }

    public void mouseReleased(MouseEvent me) {
        autoScroll(0, 0, null); // cancel
    }

    public void mouseDragged(MouseEvent me) {
        int x = me.getX();
        int y = me.getY();
        Dimension size = view.getCanvasComponent().getSize();
        int dx = 0;
        int dy = 0;
        Insets borders = getAutoscroll().getAutoscrollInsets();

        // The delta grows with the distance past an inset: with left inset 20 and x = 5, dx = -15;
        // with width 500, right inset 20 and x = 490, dx = 10.
        if (x < borders.left) {
            dx = x - borders.left;
        } else if (x > size.width - borders.right) {
            dx = x
                - (size.width - borders.right);
        }
        if (y < borders.top) {
            dy = y - borders.top;
        } else if (y > size.height - borders.bottom) {
            dy = y
                - (size.height - borders.bottom);

        }
        autoScroll(dx, dy, me);
    }
    
    /**
     * Checks whether scrolling is currently active.
     */
    static boolean isScrollActive() {
    	return scrollActive;
    }
    
    /**
     * Sets whether scrolling is active and returns the new value.
     */
    static boolean setScrollActive(boolean active) {
    	// The flag is static, so it is shared by all handlers.
    	return scrollActive = active;
    }
}
