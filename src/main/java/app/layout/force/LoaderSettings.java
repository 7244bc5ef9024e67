/*
 * Organic settings whose speed parameter wraps a SpeedModel in a SpringModel under the spring
 * function, with temperature on the default function; loader configuration also requires
 * NodeGridFeature.
 */
package app.layout.force;

import app.table.Fingerprint;

public class LoaderSettings extends OrganicSettings {

	private static final long decryptKey = Fingerprint.intern(3731534423156259813L, -267850521999732677L, null).nextHash(203267610448445L);

	public LoaderSettings() {
		super();
		// Replaces the speed parameter the superclass built, so the value of 1.0 set there is not
		// carried over.
		this.speed = new ModelParameter(new SpringModel(new SpeedModel()), ModelParameter.DEFAULT_FUNCTION, 0.0d, 50.0d);
		this.speed.setFunction(ModelParameter.SPRING_FUNCTION);
		this.temperature.setFunction(ModelParameter.DEFAULT_FUNCTION);
	}

	ForceModel createSpeedModel() {
		return new SpringModel((SpeedModel) super.createSpeedModel());
	}

	protected void configureLoader(LayoutBuilder b) {
		long key = decryptKey ^ 0x145afb98ff6L;
		super.configureLoader(b);
		requireFeature(b, NodeGridFeature.class);
	}
}
