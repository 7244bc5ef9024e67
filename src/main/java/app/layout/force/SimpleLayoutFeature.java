package app.layout.force;

/**
 * A layout feature that switches the builder's gravity option off and adds a
 * {@link NodeFlagUpdater}.
 */
class SimpleLayoutFeature extends LayoutFeature {

	/**
	 * Configures the layout builder for this feature.
	 *
	 * @param builder the builder to configure
	 */
	@Override
	public void configure(LayoutBuilder builder) {
		// Gravity is switched off after super.configure so that it overrides whatever the base
		// class set.
		super.configure(builder);
		builder.setGravityEnabled(false);
		builder.addModule(new NodeFlagUpdater());
	}
}
