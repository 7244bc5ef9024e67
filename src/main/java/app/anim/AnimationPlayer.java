package app.anim;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import app.event.AnimationEvent;
import app.event.AnimationListener;
import app.event.StatusEvent;

/**
 * Plays animations: it starts one, shows its frames over its duration, then finishes it; its
 * listeners hear the start (3), each frame (0) and the end (4). A blocking player plays in the
 * calling thread, otherwise a Swing timer drives the frames.
 */
public class AnimationPlayer {
    /**
     * Frame period in milliseconds for both the timer and the sleep, about 40 frames a second.
     */
    private static final int FRAME_MILLIS = 25;

    private boolean blocking;
    private final List listeners = new ArrayList();
    private Component view;
    private boolean open;
    private boolean active;

    public AnimationPlayer(boolean blocking) {
        this.blocking = blocking;
    }

    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    /** The component that is repainted after each frame, or null. */
    public void setView(Component view) {
        this.view = view;
    }

    public void addListener(AnimationListener listener) {
        listeners.add(listener);
    }

    /** Whether an animation has been started and is not finished. */
    public boolean isOpen() {
        return open;
    }

    /** Whether frames are being shown. */
    public boolean isActive() {
        return active;
    }

    public void play(final Animation animation) {
        // Set before start and the start event, so listeners already see isOpen true.
        open = true;
        animation.start();
        fire(3);
        final long begin = System.currentTimeMillis();
        // Kept at 1 or more so the time divisions never divide by zero. A duration of 0 or less
        // plays as 1 ms.
        final long duration = Math.max(1, animation.getDuration());
        if (blocking) {
            // Time comes from the wall clock, so slow frames skip ahead instead of stretching the
            // animation. The first frame is always at time 0.
            for (double t = 0; t < 1; t = (System.currentTimeMillis() - begin) / (double) duration) {
                frame(animation, t);
                try {
                    // Never sleeps longer than the whole animation.
                    Thread.sleep(Math.min(FRAME_MILLIS, duration));
                } catch (InterruptedException e) {
                    // The interrupt flag is restored and the loop ends early, but end still shows
                    // time 1 and finishes.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            end(animation);
            return;
        }
        // Without blocking, play returns at once; the timer fires on the event thread, and isOpen
        // stays true until end runs.
        final Timer timer = new Timer(FRAME_MILLIS, null);
        timer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                double t = (System.currentTimeMillis() - begin) / (double) duration;
                // The timer never shows a frame at t of 1 or more. end draws the exact final state
                // instead.
                if (t >= 1) {
                    timer.stop();
                    end(animation);
                } else {
                    frame(animation, t);
                }
            }
        });
        timer.start();
    }

    private void frame(Animation animation, double t) {
        active = true;
        animation.animate(t);
        fire(0);
        show();
    }

    /**
     * Repaints the view; at once when playing blocks the event thread, which would not paint a
     * repaint request before the end.
     */
    private void show() {
        if (blocking && view instanceof JComponent && SwingUtilities.isEventDispatchThread()) {
            ((JComponent) view).paintImmediately(0, 0, view.getWidth(), view.getHeight());
        } else if (view != null) {
            view.repaint();
        }
    }

    private void end(Animation animation) {
        // The final state is shown at exactly 1, whatever time the last frame had.
        animation.animate(1);
        animation.finish();
        active = false;
        open = false;
        fire(4);
        show();
    }

    private void fire(int type) {
        AnimationEvent event = new StatusEvent(this, type);
        // A copy, so a listener may add listeners while an event is being fired.
        List copy = new ArrayList(listeners);
        for (int i = 0; i < copy.size(); i++) {
            ((AnimationListener) copy.get(i)).onEvent(event);
        }
    }
}
