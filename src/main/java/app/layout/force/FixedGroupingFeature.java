/*
 * Adds support for fixed group nodes to a layout builder after requiring SimpleLayoutFeature: a
 * group updater, a FixedGroupModel module and a FixedGroupHandler.
 */
package app.layout.force;

import app.table.Fingerprint;

public class FixedGroupingFeature extends LayoutFeature {

	public static final Object fixedGroupKey = "y.layout.organic.generic.FixedGroupingFeature.FIXED_GROUP_NODE_DP_KEY";

	private static final long decryptKey = Fingerprint.intern(296107580827310880L, 4575129155351880233L, null).nextHash(121054399840583L);

	/**
	 * Requires the {@link SimpleLayoutFeature} and adds the updater, model and
	 * handler for fixed group nodes.
	 */
	public void configure(LayoutBuilder builder) {
		long key = decryptKey ^ 0x16b6f11e959fL;
		super.configure(builder);
		requireFeature(builder, SimpleLayoutFeature.class);
		builder.addGroupUpdater(new FixedGroupUpdater());
		// One FixedGroupModel instance is both registered as a module and passed to the handler,
		// so the two share its state.
		FixedGroupModel fixedGroupModel = new FixedGroupModel(builder);
		builder.addModule(fixedGroupModel);
		builder.addHandler(new FixedGroupHandler(this, fixedGroupModel));
	}
}
