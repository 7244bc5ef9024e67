package app.layout.force;

/** A part of the force layout that configures a {@link LayoutBuilder} with its modules. */
public abstract class LayoutFeature {
    /** Registers this feature with the builder; subclasses add their parts after calling it. */
    public void configure(LayoutBuilder builder) {
        // Without this, addFeature and hasFeature cannot see the feature, and another of its class
        // could be loaded.
        builder.register(this);
    }

    /** Loads this feature into the builder: configures it. Subclasses load the features they need here. */
    protected void configureLoader(LayoutBuilder builder) {
        // This call is what registers the feature. An override that loads required features must
        // still call it.
        configure(builder);
    }

    /** Adds a new feature of the type unless the builder has one already. */
    protected void requireFeature(LayoutBuilder builder, Class type) {
        if (builder.hasFeature(type)) {
            return;
        }
        try {
            // The type needs a no-argument constructor that is accessible from here. A missing or
            // inaccessible one, or an abstract type, ends in IllegalArgumentException. A type that
            // is not a LayoutFeature throws ClassCastException.
            builder.addFeature((LayoutFeature) type.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + type.getName(), e);
        }
    }
}
