package route.planner;

import java.util.Comparator;

/**
 * Orders path summaries by the segment at one fixed index, comparing kind first and key second.
 */
class SegmentOrderComparator implements Comparator {
    private final int segmentIndex;
    private final SegmentAligner owner;

    SegmentOrderComparator(SegmentAligner aligner, int segmentIndex) {
        this.owner = aligner;
        this.segmentIndex = segmentIndex;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        // Both summaries must have more than segmentIndex segments, or the array reads fail.
        PathSummary first = (PathSummary) obj;
        PathSummary second = (PathSummary) obj2;
        // Kinds are small bytes, so their difference cannot overflow. Example: kind 0 against kind
        // 1 gives -1 before keys are compared.
        int directionDiff = first.directions[this.segmentIndex] - second.directions[this.segmentIndex];
        if (directionDiff != 0) {
            return directionDiff;
        }
        double keyDiff = first.keys[this.segmentIndex] - second.keys[this.segmentIndex];
        return keyDiff == 0.0d ? 0 : keyDiff < 0.0d ? -1 : 1;
    }
}
