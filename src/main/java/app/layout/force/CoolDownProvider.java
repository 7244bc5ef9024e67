package app.layout.force;

import app.layout.LayoutGraph;
import graph.util.Maps;

/** Publishes the feature's cool-down factor under its key while the run lasts. */
class CoolDownProvider implements LayoutListener {
    private final CoolDownFeature feature;

    CoolDownProvider(CoolDownFeature feature) {
        this.feature = feature;
    }

    public void onBegin(LayoutGraph graph) {
        // The factor is read once here; a change to the feature during the run is not published.
        graph.addDataProvider(CoolDownFeature.coolDownFactorKey, Maps.constant(Double.valueOf(CoolDownFeature.coolDownFactorOf(feature))));
    }

    public void onEnd(LayoutGraph graph) {
        // Removed at the end so the key does not outlive the run.
        graph.removeDataProvider(CoolDownFeature.coolDownFactorKey);
    }
}
