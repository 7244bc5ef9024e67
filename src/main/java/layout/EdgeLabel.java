package layout;

import app.geom.Outline;

/** The layout side of an edge label: its box, its label model and where along the edge it should go. */
public class EdgeLabel extends Label {
    /**
     * LabelPlacementScorer checks this for slider and position models.
     */
    private final EdgeLabelModel model;
    /**
     * LabelPlacementScorer reads the preferred placement along the edge from here.
     */
    private final LabelPreferences preferences;

    public EdgeLabel(Outline box, EdgeLabelModel model, LabelPreferences preferences) {
        super(box);
        this.model = model;
        this.preferences = preferences;
    }

    public EdgeLabelModel getModel() {
        return model;
    }

    public LabelPreferences getPreferences() {
        return preferences;
    }
}
