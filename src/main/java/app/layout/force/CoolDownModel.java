package app.layout.force;

/** After every iteration, multiplies the temperature of the run by the feature's cool-down factor. */
class CoolDownModel implements LayoutStep {
    private final CoolDownFeature feature;

    CoolDownModel(CoolDownFeature feature) {
        this.feature = feature;
    }

    public void execute(LayoutState state, GraphInfo info) {
        // Runs once per iteration, so the factor compounds: 0.9 three times leaves about 0.73.
        state.getContext().coolDown(CoolDownFeature.coolDownFactorOf(feature));
    }
}
