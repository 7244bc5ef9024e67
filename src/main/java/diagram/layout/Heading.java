package diagram.layout;

/** One of the four axis directions; the instances are compared by identity. */
public final class Heading {
    public static final Heading UP = new Heading();
    public static final Heading RIGHT = new Heading();
    public static final Heading DOWN = new Heading();
    public static final Heading LEFT = new Heading();

    /**
     * The private constructor means there are only these four instances, so == tells them apart.
     */
    private Heading() {
    }

    /** The heading a quarter turn clockwise. */
    public Heading rotated() {
        // The order is UP, RIGHT, DOWN, LEFT, then UP again; four turns give back the start.
        return this == UP ? RIGHT : this == RIGHT ? DOWN : this == DOWN ? LEFT : UP;
    }
}
