package app.table;

/**
 * 排序键：先按 distance 比较，相等时 forward 为 true 的排在后面。
 */
class SortKey
implements Comparable {
    /** 
     * 主排序值
     */
    final double distance;

    final app.graph.Element2 point;

    /** 
     * 次排序标志
     */
    final boolean forward;

    final double weight;

    final double angle;

    /**
     * 创建排序键
     */
    public SortKey(double distance, app.graph.Element2 point, boolean forward, double weight, double angle) {
        this.distance = distance;
        this.point = point;
        this.forward = forward;
        this.weight = weight;
        this.angle = angle;
    }

    /**
     * 根据自然顺序将此键与其他键进行比较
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
