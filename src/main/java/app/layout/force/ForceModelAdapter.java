/*
 * Forwards every ForceModelView call, unchanged, to the single wrapped view given at construction,
 * so the current, default, minimum, maximum and precision values all live in that instance; the
 * adapter keeps no state of its own.
 */
package app.layout.force;

import app.layout.force.ForceModelView;

/**
 * Adapts a {@link ForceSettings} to the {@link ForceModelView} interface by
 * delegating each call to the wrapped instance.
 */
class ForceModelAdapter implements ForceModelView {

	private final ForceModelView forceModel;

	/**
	 * A null argument is stored as is and fails on the first forwarded call.
	 */
	ForceModelAdapter(ForceModelView forceModel) {
		this.forceModel = forceModel;
	}

	@Override
	public double getCurrentValue() {
		return this.forceModel.getCurrentValue();
	}

	@Override
	public double getMinimum() {
		return this.forceModel.getMinimum();
	}

	@Override
	public double getMaximum() {
		return this.forceModel.getMaximum();
	}

	@Override
	public void setCurrentValue(double value) {
		this.forceModel.setCurrentValue(value);
	}

	@Override
	public double getDefaultValue() {
		return this.forceModel.getDefaultValue();
	}

	@Override
	public void setDefaultValue(double value) {
		this.forceModel.setDefaultValue(value);
	}

	@Override
	public double getPrecision() {
		return this.forceModel.getPrecision();
	}
}
