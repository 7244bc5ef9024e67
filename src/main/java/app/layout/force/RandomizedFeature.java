/*
 * Organic settings that turn gravity off and register the module, updater and handler of a new
 * RandomizedModel, plus its attraction and repulsion models as parameters scaled by the current
 * edge length. Its factories create random cool-down and speed models, and the level accessors
 * cast to those types.
 */
package app.layout.force;

/**
 * A {@link ForceLayoutFeature} that configures the layout builder with the
 * module, updater, handler and force models of a {@link RandomizedModel}.
 */
public class RandomizedFeature extends OrganicSettings {

	public RandomizedFeature() {
		super();
	}

	public void configure(LayoutBuilder builder) {
		super.configure(builder);
		builder.setGravityEnabled(false);

		RandomizedModel fm = new RandomizedModel();
		builder.addModule(fm.getModule());
		builder.addUpdater(fm.getUpdater());
		builder.addHandler(fm.getHandler());
		// Read when configure runs, so setEdgeLength or setStrength must be called beforehand to
		// affect these two parameters.
		double randSpacing = this.getRandomScale();
		builder.addParameter(new ModelParameter(fm.getAttractionModel(), ModelParameter.DEFAULT_FUNCTION, 0.0d, 200.0d, randSpacing));
		builder.addParameter(new ModelParameter(fm.getRepulsionModel(), ModelParameter.DEFAULT_FUNCTION, 0.0d, 200.0d, randSpacing));
	}

	ForceModel createCoolDownModel() {
		return new RandomCoolDownModel();
	}

	ForceModel createSpeedModel() {
		return new RandomSpeedModel();
	}

	public void setSpeedLevel(int level) {
		((RandomSpeedModel) this.speed.getModel()).setLevel(level);
	}

	public void setTemperatureLevel(int level) {
		((RandomCoolDownModel) this.temperature.getModel()).setLevel(level);
	}

	public int getSpeedLevel() {
		return ((RandomSpeedModel) this.speed.getModel()).getLevel();
	}

	public int getTemperatureLevel() {
		return ((RandomCoolDownModel) this.temperature.getModel()).getLevel();
	}
}
