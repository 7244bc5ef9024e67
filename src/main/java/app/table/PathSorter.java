package app.table;

/** The owner of a {@link PathDistanceComparator}: it measures how far path points lie from the pivot. */
class PathSorter {
    /**
     * The sorter is not read; (0,0) to (3,4) gives 5.
     */
    static double distance(PathSorter sorter, double x1, double y1, double x2, double y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }
}
