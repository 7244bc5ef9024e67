/*
 * Stores a pair of signs, dx and dy, each -1, 0 or 1. They are given directly or derived from
 * three anchors' headings.
 */
package route.planner;

import diagram.layout.Heading;

class Orientation {
    private static final int POSITIVE = 1;
    private static final int NEGATIVE = -1;
    private int dx;
    private int dy;

    Orientation(int dx, int dy) {
        this.dx = dx;
        this.dy = dy;
    }

    /**
     * The reference heading gives side +1 for RIGHT or UP and -1 otherwise. dy takes the sign of
     * second when side is +1 and of first otherwise; dx uses the other anchor with the sign
     * flipped. Example: reference RIGHT, first LEFT, second DOWN gives dy = 1 * 1 = 1 and dx = -1
     * * -1 = 1. A null anchor makes its component 0.
     */
    Orientation(Anchor first, Anchor reference, Anchor second) {
        int side = sideOf(reference);
        int ySign = multiply(side, POSITIVE);
        this.dy = ySign * sideSign(pick(ySign, first, second));
        int xSign = multiply(side, NEGATIVE);
        this.dx = xSign * sideSign(pick(xSign, first, second));
    }

    private int sideOf(Anchor anchor) {
        Heading heading = anchor.getHeading();
        return (Heading.RIGHT == heading || Heading.UP == heading) ? POSITIVE : NEGATIVE;
    }

    private Anchor pick(int sign, Anchor first, Anchor second) {
        return sign > 0 ? second : first;
    }

    private int multiply(int a, int b) {
        return a * b;
    }

    private int sideSign(Anchor anchor) {
        if (anchor == null) {
            return 0;
        }
        Heading heading = anchor.getHeading();
        // LEFT and UP count as negative; every other heading, including null, counts as positive.
        return (Heading.LEFT == heading || Heading.UP == heading) ? NEGATIVE : POSITIVE;
    }

    public int getDx() {
        return this.dx;
    }

    public int getDy() {
        return this.dy;
    }
}
