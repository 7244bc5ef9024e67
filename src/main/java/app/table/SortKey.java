package app.table;

/**
 * Sort key: compared by distance first; on a tie the one with forward true comes later.
 */
class SortKey
implements Comparable {
    /** 
     * Primary sort value.
     */
    final double distance;

    final app.graph.Element2 point;

    /** 
     * Secondary sort flag.
     */
    final boolean forward;

    final double weight;

    final double angle;

    /**
     * Creates a sort key.
     */
    public SortKey(double distance, app.graph.Element2 point, boolean forward, double weight, double angle) {
        this.distance = distance;
        this.point = point;
        this.forward = forward;
        this.weight = weight;
        this.angle = angle;
    }

    /**
     * Compares this key with another in natural order.
     */
    @Override
    public int compareTo(Object obj) {
        SortKey key2 = (SortKey) obj;

        // The comparison uses NumberUtil.compare rather than a plain subtraction, so the sign of
        // the result never depends on rounding a difference to an int.
        int compareResult = app.util.NumberUtil.compare(distance, key2.distance);
        if (compareResult != 0)
            return compareResult;

        if (forward != key2.forward) {
            if (forward)
                return 1;
            else
                return -1;
        }

        return 0;
    }
}
