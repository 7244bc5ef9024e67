package app.table;

/** The owner of a {@link SegmentStartComparator}. */
interface Planner {
}
