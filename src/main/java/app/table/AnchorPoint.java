package app.table;

/**
 * A drag end held to its axes: each axis turns a model displacement back into a drag coordinate
 * measured from the drag's origin.
 */
class AnchorPoint {
    /**
     * The end point as given; the axes only shift displacements.
     */
    final double x;
    final double y;
    final Axis xAxis;
    final Axis yAxis;

    AnchorPoint(ResizeTool.Origin origin, double x, double y) {
        this.x = x;
        this.y = y;
        // Each axis adds the origin's offset to a displacement: offset 12 and displacement 5 give
        // 17.
        this.xAxis = new Axis(origin.offsetX);
        this.yAxis = new Axis(origin.offsetY);
    }

    static class Axis {
        private final double offset;

        Axis(double offset) {
            this.offset = offset;
        }

        /** The drag coordinate of the displacement. */
        double snap(double displacement) {
            return offset + displacement;
        }
    }
}
