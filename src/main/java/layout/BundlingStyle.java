package layout;

/**
 * The bundling of straight edges: each bundled edge bends at its middle, pulled toward the mean
 * of the middles of all bundled edges by the strength (0 leaves the edges straight, 1 meets there).
 */
public class BundlingStyle {
    /**
     * Starts as a new, unbundled config rather than null.
     */
    private BundlingConfig defaultBundle = new BundlingConfig();
    /**
     * Defaults to 0, which leaves bundled edges straight; 0.5 bends each middle halfway to the
     * mean.
     */
    private double bundlingStrength;

    public void setDefaultBundle(BundlingConfig defaultBundle) {
        this.defaultBundle = defaultBundle;
    }

    public BundlingConfig getDefaultBundle() {
        return defaultBundle;
    }

    public void setBundlingStrength(double bundlingStrength) {
        this.bundlingStrength = bundlingStrength;
    }

    public double getBundlingStrength() {
        return bundlingStrength;
    }
}
