package app.table;

/** Where a {@link CurveArrowStyle} anchors a label on the edge path: a point and the path's angle there. */
class AnchorState {
    /**
     * The owner is fixed; the point and angle are updated in place.
     */
    final Object owner;
    double x;
    double y;
    double angle;

    AnchorState(Object owner) {
        this.owner = owner;
    }
}
