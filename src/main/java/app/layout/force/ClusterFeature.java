package app.layout.force;

/**
 * Always registers the cluster model. Only when enabled does it also add the group model and turn
 * gravity off.
 */
public class ClusterFeature extends OrganicSettings {

	private final boolean enabled;

	private final ClusterModel clusterModel;

	private final GroupModel groupModel;

	public ClusterFeature(boolean value) {
		this.enabled = value;
		this.groupModel = new GroupModel();
		this.clusterModel = new ClusterModel();
	}

	/**
	 * Configures the given layout builder with the handler, module, observer and
	 * force parameters of the cluster model and, if enabled, of the group model.
	 *
	 * @param builder the layout builder that is being configured
	 */
	@Override
	public void configure(LayoutBuilder builder) {
		super.configure(builder);

		builder.addHandler(this.clusterModel.getHandler());
		builder.addModule(this.clusterModel.getModule());
		builder.addObserver(this.clusterModel.getObserver());
		// Each force model is exposed as a parameter with a range of 0 to 200.
		builder.addParameter(new ModelParameter(this.clusterModel.getAttractionModel(), ModelParameter.DEFAULT_FUNCTION, 0.0d, 200.0d));
		builder.addParameter(new ModelParameter(this.clusterModel.getRepulsionModel(), ModelParameter.DEFAULT_FUNCTION, 0.0d, 200.0d));
		builder.addParameter(new ModelParameter(this.clusterModel.getCohesionModel(), ModelParameter.DEFAULT_FUNCTION, 0.0d, 200.0d));

		if (this.enabled) {
			builder.setGravityEnabled(false);

			builder.addModule(this.groupModel.getModule());
			builder.addUpdater(this.groupModel.getUpdater());
			builder.addHandler(this.groupModel.getHandler());
			builder.addParameter(new ModelParameter(this.groupModel.getAttractionModel(), ModelParameter.DEFAULT_FUNCTION, 0.0d, 200.0d));
			builder.addParameter(new ModelParameter(this.groupModel.getRepulsionModel(), ModelParameter.DEFAULT_FUNCTION, 0.0d, 200.0d));
		}
	}

	ForceModel createCoolDownModel() {
		return new SpringForce(this);
	}

	ForceModel createSpeedModel() {
		return new SpeedLevelModel();
	}

	public void setSpeedLevel(int level) {
		((SpeedLevelModel) this.speed.getModel()).setLevel(level);
	}

	/**
	 * In this feature the temperature level is stored as the exponent of the SpringForce model.
	 */
	public void setTemperatureLevel(int level) {
		((SpringForce) this.temperature.getModel()).setExponent(level);
	}

	public int getSpeedLevel() {
		return ((SpeedLevelModel) this.speed.getModel()).getLevel();
	}

	public int getTemperatureLevel() {
		return ((SpringForce) this.temperature.getModel()).getExponent();
	}

	private static boolean hasUnitMass(ForceBody n) {
		return n.getMass() == 1;
	}

	private static boolean isFixedOrLocked(ForceBody n) {
		return n.isFixed() || n.isLocked();
	}

	/**
	 * Returns true only when node is a group node that appears among group's ancestors. Without
	 * debug mode, temp stays non-null only if the loop stopped at node.
	 */
	private static boolean isInGroupChain(ForceBody node, ForceBody group) {
		boolean auxiliary = OrganicSettings.debugMode;
		ForceBody temp;
		if (!node.isGroupNode()) {
			return false;
		}
		// Starts at the parent, so group never counts as being inside its own chain.
		for (temp = group.getParent(); temp != null; temp = temp.getParent()) {
			if (auxiliary) {
				break;
			}

			if (temp == node) {
				break;
			}
		}
		return temp != null;
	}

	// Static access to the private helpers and state for the classes working with this feature.

	static boolean checkUnitMass(ForceBody node) {
		return hasUnitMass(node);
	}

	static boolean checkFixedOrLocked(ForceBody node) {
		return isFixedOrLocked(node);
	}

	static boolean checkInGroupChain(ForceBody node, ForceBody group) {
		return isInGroupChain(node, group);
	}

	static ClusterModel clusterModelOf(ClusterFeature feature) {
		return feature.clusterModel;
	}

	/** Other names of checkFixedOrLocked and checkInGroupChain. */
	static boolean isPinned(ForceBody node) {
		return checkFixedOrLocked(node);
	}

	static boolean isInGroup(ForceBody node, ForceBody group) {
		return checkInGroupChain(node, group);
	}
}
