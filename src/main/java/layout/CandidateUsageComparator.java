package layout;

import java.util.Comparator;

/** Orders usages by the cost of their candidates, cheapest first. */
class CandidateUsageComparator implements Comparator {
    /** The argument is not used. */
    CandidateUsageComparator(Object unused) {
    }

    /**
     * Both arguments must be CandidateUsage objects; Double.compare puts NaN costs last and -0.0
     * before 0.0.
     */
    public int compare(Object a, Object b) {
        return Double.compare(CandidateUsage.candidateOf((CandidateUsage) a).getCost(),
                CandidateUsage.candidateOf((CandidateUsage) b).getCost());
    }
}
