package app.table;

import app.anim.Animation;

/**
 * A time-driven view animation: it is started, advanced with the progress, 0 at the start and 1 at
 * the end, and stopped. As an {@link Animation} it is played by an app.anim.AnimationPlayer for
 * the duration its state gives.
 */
abstract class BaseTool implements Animation {
  final ToolState state;

  /** The time the tool was made at, in milliseconds. */
  final long startTime;

  BaseTool(ToolState state, long now) {
    this.state = state;
    this.startTime = now;
  }

  public void start() {
  }

  /** Shows the state at the progress, 0 at the start and 1 at the end. */
  public abstract void advance(double t);

  public void stop() {
  }

  public void animate(double time) {
    // The player's time is passed as the progress unchanged, so it must already run from 0 to 1.
    advance(time);
  }

  public void finish() {
    // finish only calls stop, so a subclass that overrides stop also handles the end.
    stop();
  }

  public long getDuration() {
    // Read from the state on every call, not fixed when the tool was made.
    return state.getDuration();
  }
}
