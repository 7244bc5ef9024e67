package app.layout.force;

/** The area a rounded frame encloses; a region on it keeps nodes out of the frame or in it. */
class RoundedFrame extends RoundedBox {
    /**
     * Adds nothing to RoundedBox; only the type differs.
     */
    RoundedFrame(double x, double y, double width, double height, double cornerRadius) {
        super(x, y, width, height, cornerRadius);
    }
}
