/*
 * Holds five tunable layout parameters (temperature, speed, edge length, iterations, damping),
 * each a ModelParameter wrapping a force model and a scalar function, and registers them with the
 * builder in configure. Subclasses change behaviour by overriding the create factories and the
 * matching level accessors, which cast the parameter's model back to the type the factory
 * produced. setStrength turns one number into a preset of edge length and the two levels.
 */
package app.layout.force;

import app.graph.DebugCounter;

public class OrganicSettings extends LayoutFeature {

	ModelParameter temperature;
	ModelParameter speed;

	ModelParameter edgeLength;

	ModelParameter damping;

	ModelParameter iterations;

	/**
	 * Static, so one flag is shared by every instance and by the loops in other classes that read
	 * it.
	 */
	public static boolean debugMode;

	public OrganicSettings() {
		super();

		// The factories are virtual and run inside this constructor, so a subclass override
		// executes before that subclass's own constructor body and before its fields are set.
		this.temperature = new ModelParameter(this.createCoolDownModel(), ModelParameter.DEFAULT_FUNCTION, 0.0d, 50.0d);
		this.temperature.setFunction(ModelParameter.COARSE_FUNCTION);
		this.temperature.setValue(1.0d);

		this.speed = new ModelParameter(this.createSpeedModel(), ModelParameter.DEFAULT_FUNCTION, 0.0d, 50.0d);
		this.speed.setFunction(ModelParameter.COARSE_FUNCTION);
		this.speed.setValue(1.0d);

		this.edgeLength = new ModelParameter(this.createEdgeModel(), ModelParameter.DEFAULT_FUNCTION, 0.0d, 200.0d);
		this.edgeLength.setFunction(ModelParameter.MEDIUM_FUNCTION);
		this.edgeLength.setValue(0.3);

		this.iterations = new ModelParameter(this.createIterationModel(), ModelParameter.DEFAULT_FUNCTION, 0.0d, 10000.0d);
		this.iterations.setFunction(ModelParameter.COARSE_FUNCTION);
		this.iterations.setValue(0.0d);

		// Damping uses a fixed DampingModel rather than a factory, so subclasses cannot swap it.
		this.damping = new ModelParameter(new DampingModel(), ModelParameter.DEFAULT_FUNCTION, 0.0d, 1.0d);
		this.damping.setFunction(ModelParameter.FINE_FUNCTION);
		this.damping.setValue(0.01d);

		if (debugMode) {
			DebugCounter.count++;
		}
	}

	EdgeLengthModel createEdgeModel() {
		return new EdgeLengthModel();
	}

	ForceModel createCoolDownModel() {
		return new TemperatureModel();
	}

	ForceModel createSpeedModel() {
		return new SpeedModel();
	}

	ForceModel createIterationModel() {
		return new IterationModel();
	}

	@Override
	public void configure(LayoutBuilder builder) {
		super.configure(builder);
		builder.addParameter(this.temperature);
		builder.addParameter(this.speed);
		builder.addParameter(this.damping);
		builder.addParameter(this.edgeLength);
		builder.addParameter(this.iterations);
	}

	public double getSpeed() {
		return this.speed.getValue();
	}

	public void setSpeed(double value) {
		this.speed.setValue(value);
	}

	public ScalarFunction getSpeedFunction() {
		return this.speed.getFunction();
	}

	public void setSpeedFunction(ScalarFunction value) {
		this.speed.setFunction(value);
	}

	public double getTemperature() {
		return this.temperature.getValue();
	}

	public void setTemperature(double value) {
		this.temperature.setValue(value);
	}

	public ScalarFunction getTemperatureFunction() {
		return this.temperature.getFunction();
	}

	public void setTemperatureFunction(ScalarFunction value) {
		this.temperature.setFunction(value);
	}

	public double getDamping() {
		return this.damping.getValue();
	}

	public void setDamping(double value) {
		this.damping.setValue(value);
	}

	public ScalarFunction getDampingFunction() {
		return this.damping.getFunction();
	}

	public void setDampingFunction(ScalarFunction value) {
		this.damping.setFunction(value);
	}

	public double getEdgeLength() {
		return this.edgeLength.getValue();
	}

	/**
	 * This writes the edgeLength parameter, and setIterations writes iterations. setStrength calls
	 * this method.
	 */
	public void setEdgeLength(double value) {
		this.edgeLength.setValue(value);
	}

	public double getIterations() {
		return this.iterations.getValue();
	}

	public void setIterations(double value) {
		this.iterations.setValue(value);
	}

	public ScalarFunction getEdgeLengthFunction() {
		return this.edgeLength.getFunction();
	}

	public void setEdgeLengthFunction(ScalarFunction value) {
		this.edgeLength.setFunction(value);
	}

	/**
	 * The cast holds only while createSpeedModel returns a SpeedModel; a subclass that overrides
	 * the factory must override this and the other level accessors, or they throw
	 * ClassCastException.
	 */
	public void setSpeedLevel(int level) {
		((SpeedModel) this.speed.getModel()).setLevel(level);
	}

	public void setTemperatureLevel(int level) {
		((TemperatureModel) this.temperature.getModel()).setLevel(level);
	}

	public int getSpeedLevel() {
		return ((SpeedModel) this.speed.getModel()).getLevel();
	}

	public int getTemperatureLevel() {
		return ((TemperatureModel) this.temperature.getModel()).getLevel();
	}

	/**
	 * Applies the preset that belongs to the given strength: temperature and
	 * speed levels and a value for {@link #setEdgeLength(double)}.
	 */
	public void setStrength(double multiplier) {
		boolean isAuxiliary = debugMode;
		// Thresholds are checked from low to high and each preset returns when debugMode is off,
		// so the first matching bound wins; for example, 0.65 fails the bounds up to 0.6 and gets
		// edge length 0 with temperature and speed levels 3 and 3.
		if (multiplier == 0) {
			setEdgeLength(0.0d);
			setTemperatureLevel(1);
			setSpeedLevel(1);
			if (!isAuxiliary) {
				return;
			}
		}

		// Negative multipliers land here, giving edge length 0, temperature level 2 and speed
		// level 1.
		if (multiplier < 0.2d) {
			setEdgeLength(0.0d);
			setTemperatureLevel(2);
			setSpeedLevel(1);
			if (!isAuxiliary) {
				return;
			}
		}
		if (multiplier < 0.4d) {
			setEdgeLength(0.0d);
			setTemperatureLevel(2);
			setSpeedLevel(2);
			if (!isAuxiliary) {
				return;
			}
		}
		// This band repeats the preset of the band below it, so 0.3 and 0.45 give the same result.
		if (multiplier < 0.5d) {
			setEdgeLength(0.0d);
			setTemperatureLevel(2);
			setSpeedLevel(2);
			if (!isAuxiliary) {
				return;
			}
		}
		if (multiplier < 0.6d) {
			setEdgeLength(0.0d);
			setTemperatureLevel(3);
			setSpeedLevel(2);
			if (!isAuxiliary) {
				return;
			}
		}
		if (multiplier < 0.7d) {
			setEdgeLength(0.0d);
			setTemperatureLevel(3);
			setSpeedLevel(3);
			if (!isAuxiliary) {
				return;
			}
		}
		if (multiplier < 0.8d) {
			setEdgeLength(0.1d);
			setTemperatureLevel(3);
			setSpeedLevel(3);
			if (!isAuxiliary) {
				return;
			}
		}
		if (multiplier < 0.9d) {
			setEdgeLength(0.3d);
			setTemperatureLevel(3);
			setSpeedLevel(3);
			if (!isAuxiliary) {
				return;
			}
		}
		if (multiplier < 1.0d) {
			setEdgeLength(0.6d);
			setTemperatureLevel(3);
			setSpeedLevel(3);
			if (!isAuxiliary) {
				return;
			}
		}
		// Multipliers of 1.0 and above, and NaN, which fails every comparison, reach the top
		// preset.
		setEdgeLength(2.0d);
		setTemperatureLevel(3);
		setSpeedLevel(3);
	}

	/** The edge length value, which the randomized feature uses as the scale of its parameters. */
	double getRandomScale() {
		// Returns the current edge-length value, not a separate setting, so setEdgeLength and
		// setStrength change it.
		return this.edgeLength.getValue();
	}
}
