package route.planner;

/** A piece of a route candidate; flagged pieces cross something they should not. */
class PathSegment {
    private final boolean flagged;

    /**
     * The flag is fixed at construction.
     */
    PathSegment(boolean flagged) {
        this.flagged = flagged;
    }

    boolean isFlagged() {
        return flagged;
    }
}
