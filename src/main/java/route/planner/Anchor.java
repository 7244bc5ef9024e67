package route.planner;

import diagram.layout.Heading;

/** An end of a route and the way it leaves its node. */
class Anchor {
    private final Heading heading;

    /**
     * The heading is fixed when the anchor is made; a different way out needs a new anchor.
     */
    Anchor(Heading heading) {
        this.heading = heading;
    }

    Heading getHeading() {
        return heading;
    }
}
