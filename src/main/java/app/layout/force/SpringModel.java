package app.layout.force;

/**
 * A speed model that wraps another one, and the owner of the spring and grid forces: it holds the
 * strength and the exponent of the grid repulsion and the grid constraints the springs respect.
 */
class SpringModel extends SpeedModel {
    private final SpeedModel speed;
    private double pushDistance = 60.0;
    /**
     * No setter, so the exponent is always 3.
     */
    private int exponent = 3;
    private GridConstraints constraints;

    /** @param speed the wrapped speed model, or null */
    SpringModel(SpeedModel speed) {
        this.speed = speed;
    }

    /**
     * With a wrapped model, the level is read from it and this model's own level is left
     * untouched.
     */
    public int getLevel() {
        return speed == null ? super.getLevel() : speed.getLevel();
    }

    /**
     * Writes go to the same model that getLevel reads, so the two always agree.
     */
    public void setLevel(int level) {
        if (speed == null) {
            super.setLevel(level);
        } else {
            speed.setLevel(level);
        }
    }

    void setPushDistance(double pushDistance) {
        this.pushDistance = pushDistance;
    }

    void setConstraints(GridConstraints constraints) {
        this.constraints = constraints;
    }

    /** The distance at which the grid repulsion has strength 1. */
    static double getPushDistance(SpringModel model) {
        return model.pushDistance;
    }

    /** The exponent of the grid repulsion. */
    static int getExponent(SpringModel model) {
        return model.exponent;
    }

    /** The grid constraints of the model, or null; a null model has none. */
    static GridConstraints constraintsOf(SpringModel model) {
        return model == null ? null : model.constraints;
    }

    /** Whether a lies among the parents of b. */
    static boolean isAncestor(ForceBody a, ForceBody b) {
        // Starts at b's parent, so a body is never its own ancestor. The walk ends at a null
        // parent.
        for (ForceBody p = b.getParent(); p != null; p = p.getParent()) {
            if (p == a) {
                return true;
            }
        }
        return false;
    }
}
