package app.table;

import java.awt.geom.Rectangle2D;

/** The frame that a size animation grows or shrinks, and how far it has come, from 0 to 1. */
class AnimatedShape extends Rectangle2D.Double {
    /**
     * AnimationPainter reads this for its alpha: 200 at 0, falling to 0 at 1.
     */
    double progress;

    AnimatedShape(SizeAnimation owner) {
    }
}
