package layout;

/** A candidate of a {@link PortCandidateSet} and how many edge ends may use it. */
public class CandidateEntry {
    private final PortCandidate candidate;
    /**
     * Copied into CandidateUsage.remaining as its starting count when a usage is made.
     */
    private final int maxUses;

    CandidateEntry(PortCandidate candidate, int maxUses) {
        this.candidate = candidate;
        this.maxUses = maxUses;
    }

    public PortCandidate getCandidate() {
        return candidate;
    }

    public int getMaxUses() {
        return maxUses;
    }
}
