package layout;

/** Where along its edge a label should go: 1 near the source, 2 near the target, 4 at the centre. */
public class LabelPreferences {
    /**
     * LabelPlacementScorer reads any other value as the centre.
     */
    private final byte placementAlongEdge;

    public LabelPreferences(byte placementAlongEdge) {
        this.placementAlongEdge = placementAlongEdge;
    }

    public byte getPlacementAlongEdge() {
        return placementAlongEdge;
    }
}
