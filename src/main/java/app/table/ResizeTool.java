package app.table;

/** A drag on the view: its origin is the point from which drag coordinates are measured. */
class ResizeTool {
    private final Origin origin;

    ResizeTool(double offsetX, double offsetY) {
        this.origin = new Origin(offsetX, offsetY);
    }

    /**
     * The origin is fixed at construction, and no setter changes it.
     */
    static Origin getOrigin(ResizeTool tool) {
        return tool.origin;
    }

    /** The offset of drag coordinates from model displacements. */
    static class Origin {
        final double offsetX;
        final double offsetY;

        Origin(double offsetX, double offsetY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }
    }
}
