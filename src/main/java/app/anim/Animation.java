package app.anim;

/** Something that changes over a time: it is started, shown at times from 0 to 1, and finished. */
public interface Animation {
    /**
     * Called before any animate call.
     */
    void start();

    /** Shows the state at the time, 0 at the start and 1 at the end. */
    void animate(double time);

    /**
     * Called after the last animate call, which the player makes with time 1.
     */
    void finish();

    /** The length of the animation, in milliseconds. */
    long getDuration();
}
