package app.table;

/**
 * An arrow drawn at a fixed place of a view: an offset from the view origin, a length on each
 * axis, and an arrow head of a given length and angle.
 */
class Linker {
    /**
     * All values are fixed at construction; the static accessors only read them.
     */
    private final GraphView view;
    private final double offsetX;
    private final double offsetY;
    private final double width;
    private final double height;
    private final double arrowLength;
    private final double arrowAngle;

    Linker(GraphView view, double offsetX, double offsetY, double width, double height, double arrowLength, double arrowAngle) {
        this.view = view;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.width = width;
        this.height = height;
        this.arrowLength = arrowLength;
        this.arrowAngle = arrowAngle;
    }

    /**
     * The accessors take the instance as an argument rather than being instance methods.
     */
    static GraphView view(Linker l) {
        return l.view;
    }

    static double offsetX(Linker l) {
        return l.offsetX;
    }

    static double offsetY(Linker l) {
        return l.offsetY;
    }

    static double width(Linker l) {
        return l.width;
    }

    static double height(Linker l) {
        return l.height;
    }

    static double arrowLength(Linker l) {
        return l.arrowLength;
    }

    static double arrowAngle(Linker l) {
        return l.arrowAngle;
    }
}
