package layout;

/** Rates a label candidate; higher is better. */
public interface CandidateScorer {
    /**
     * Scores may be negative, as LabelPlacementScorer shows; only higher or lower counts.
     */
    double score(LabelCandidate candidate);
}
