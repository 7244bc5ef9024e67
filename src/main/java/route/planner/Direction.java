/*
 * Provides four singleton directions with an opposite mapping, and converts port constraints,
 * port-candidate headings and headings into them. Every conversion returns null when nothing
 * matches, so callers must handle a missing direction.
 */
package route.planner;

import layout.PortConstraint;
import diagram.layout.Heading;
import layout.PortCandidate;

public class Direction {
    public static final Direction UP = new Direction();
    public static final Direction DOWN = new Direction();
    public static final Direction RIGHT = new Direction();
    public static final Direction LEFT = new Direction();

    /**
     * The constructor is private, so the four constants are the only instances and == comparisons
     * between directions are valid.
     */
    private Direction() {
    }

    public Direction opposite() {
        if (this == UP) {
            return DOWN;
        }
        if (this == DOWN) {
            return UP;
        }
        if (this == LEFT) {
            return RIGHT;
        }
        return this == RIGHT ? LEFT : null;
    }

    public static Direction fromCandidate(PortCandidate candidate) {
        return fromSide(candidate.getHeading());
    }

    /**
     * Checks the flags in the fixed order up, down, right, left. When several flags are set, the
     * first one in that order wins.
     */
    public static Direction fromFlags(PortConstraint constraint) {
        if (constraint.isUp()) {
            return UP;
        }
        if (constraint.isDown()) {
            return DOWN;
        }
        if (constraint.isRight()) {
            return RIGHT;
        }
        if (constraint.isLeft()) {
            return LEFT;
        }
        return null;
    }

    /**
     * Converts the rotated heading rather than the heading itself.
     */
    public static Direction fromSideOf(Heading heading) {
        return fromSide(heading.rotated());
    }

    public static Direction fromSide(Heading heading) {
        if (Heading.UP == heading) {
            return UP;
        }
        if (Heading.DOWN == heading) {
            return DOWN;
        }
        if (Heading.LEFT == heading) {
            return LEFT;
        }
        return Heading.RIGHT == heading ? RIGHT : null;
    }
}
