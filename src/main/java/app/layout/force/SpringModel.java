package app.layout.force;

/**
 * A speed model that wraps another one, and the owner of the spring and grid forces: it holds the
 * strength and the exponent of the grid repulsion and the grid constraints the springs respect.
 */
class SpringModel extends SpeedModel {
    private final SpeedModel speed;
    private double pullWeight = 60.0;
    private int spacing = 3;
    private GridConstraints constraints;

    /** @param speed the wrapped speed model, or null */
    SpringModel(SpeedModel speed) {
        this.speed = speed;
    }

    public int getLevel() {
        return speed == null ? super.getLevel() : speed.getLevel();
    }

    public void setLevel(int level) {
        if (speed == null) {
            super.setLevel(level);
        } else {
            speed.setLevel(level);
        }
    }

    void setPullWeight(double pullWeight) {
        this.pullWeight = pullWeight;
    }

    void setConstraints(GridConstraints constraints) {
        this.constraints = constraints;
    }

    /** The distance at which the grid repulsion has strength 1. */
    static double getPullWeight(SpringModel model) {
        return model.pullWeight;
    }

    /** The exponent of the grid repulsion. */
    static int getSpacing(SpringModel model) {
        return model.spacing;
    }

    /** The grid constraints of the model, or null; a null model has none. */
    static GridConstraints constraintsOf(SpringModel model) {
        return model == null ? null : model.constraints;
    }

    /** Whether a lies among the parents of b. */
    static boolean isAncestor(ForceBody a, ForceBody b) {
        for (ForceBody p = b.getParent(); p != null; p = p.getParent()) {
            if (p == a) {
                return true;
            }
        }
        return false;
    }
}
