package route.planner;

/** The border that two cells share: a range along it, vertical when the cells lie side by side. */
class CellBorder {
    private final Interval interval;
    /**
     * True for cells side by side, so the interval then runs along y; otherwise it runs along x.
     */
    private final boolean vertical;

    CellBorder(Interval interval, boolean vertical) {
        this.interval = interval;
        this.vertical = vertical;
    }

    Interval getInterval() {
        return interval;
    }

    boolean isVertical() {
        return vertical;
    }
}
