package route.planner;

import diagram.util.CompareUtil;
import java.util.Comparator;

/**
 * Orders sweep events by ascending position. Positions within 1e-6 count as equal and are ordered
 * by descending order value.
 */
class PointOrderComparator implements Comparator {
    private final SweepLine owner;

    PointOrderComparator(SweepLine sweepLine) {
        this.owner = sweepLine;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        SweepEvent first = (SweepEvent) obj;
        SweepEvent second = (SweepEvent) obj2;
        // equal positions fall back to the reversed order value
        return Math.abs(first.position - second.position) < 1.0E-6d ? CompareUtil.compare(second.order, first.order) : CompareUtil.compare(first.position, second.position);
    }
}
