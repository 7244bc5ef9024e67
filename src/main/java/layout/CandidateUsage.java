package layout;

/** How many more edge ends may use the candidate of an entry. */
class CandidateUsage {
    private final CandidateEntry entry;
    /**
     * Starts at the entry's maximum uses and can be written within the package.
     */
    int remaining;

    /** The second argument is not used. */
    CandidateUsage(CandidateEntry entry, Object unused) {
        this.entry = entry;
        this.remaining = entry.getMaxUses();
    }

    static PortCandidate candidateOf(CandidateUsage usage) {
        return usage.entry.getCandidate();
    }
}
