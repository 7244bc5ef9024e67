package app.layout.force;

/**
 * A force that can be switched between an enabled and a disabled state.
 * Subclasses decide how the state changes the force.
 */
public abstract class ToggleableForce implements ForceModel {

    /** @see #enable() */
    protected boolean enabled = true;

    /** Creates an enabled force. */
    protected ToggleableForce() { }

    /**
     * Constructor for subclasses that can preset the state.
     * @param  enable  <code>true</code> to turn on the force
     */
    protected ToggleableForce(boolean enable) {
        // The field is protected, so subclasses read it directly. enable and disable are
        // package-private, so only classes in this package can switch it.
        enabled = enable;
    }

    /** Sets the switch so that the force is enabled. */
    void enable() {
        enabled = true;
    }

    /** Sets the switch so that the force is disabled. */
    void disable() {
        enabled = false;
    }

    /**
     * Returns <code>true</code> when this force is enabled.
     * @return  <code>true</code> if the force is enabled
     */
    boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns <code>true</code> when this force is disabled. This is the
     * inverse of <code>isEnabled()</code>.
     * @return  <code>true</code> if the force is disabled
     */
    boolean isDisabled() {
        return !enabled;
    }
} // end of class ToggleableForce
