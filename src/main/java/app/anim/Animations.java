package app.anim;

/** Helpers for animations. */
public class Animations {
    protected Animations() {
    }

    /** The animation played slow at its start and end and fast in between. */
    public static Animation smooth(final Animation animation) {
        return new Animation() {
            public void start() {
                animation.start();
            }

            public void animate(double time) {
                // Cosine easing maps 0 to 0, 0.5 to 0.5 and 1 to 1; for example, 0.25 becomes
                // about 0.146.
                animation.animate((1 - Math.cos(Math.PI * time)) / 2);
            }

            public void finish() {
                animation.finish();
            }

            public long getDuration() {
                return animation.getDuration();
            }
        };
    }
}
