/*
 * Holds a mutable cool-down factor and, on configure, registers a CoolDownModel, a
 * NodeStiffnessUpdater and a CoolDownProvider; the model and the provider receive this feature
 * itself, not the factor value.
 */
package app.layout.force;

public class CoolDownFeature extends LayoutFeature {

	public static final Object coolDownFactorKey = "CoolDownCalculator.DP_KEY_COOL_DOWN_FACTOR";

	private double coolDownFactor;

	/**
	 * Any double is stored as given, with no range check.
	 */
	public CoolDownFeature(double factor) {
		this.coolDownFactor = factor;
	}

	public void configure(LayoutBuilder builder) {

		super.configure(builder);
		builder.addModule(new CoolDownModel(this));
		builder.addUpdater(new NodeStiffnessUpdater());
		builder.addHandler(new CoolDownProvider(this));
	}

	public double getCoolDownFactor() {
		return this.coolDownFactor;
	}

	public void setCoolDownFactor(double factor) {
		this.coolDownFactor = factor;
	}

	// Static access to the factor for the classes working with this feature.
	static double coolDownFactorOf(CoolDownFeature feature) {
		return feature.coolDownFactor;
	}
}
