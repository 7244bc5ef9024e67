package app.layout.force;

/** The owner of the grid repulsion: nodes push only on nodes in their own and the neighbouring grid cells. */
class GridForceModel extends SpringModel {
    /**
     * Field initialisers run after the super call but before the constructor body, so the force is
     * created before setPushDistance runs.
     */
    private final GridLayoutForce force = GridLayoutForce.create(this);

    /** @param pushDistance the distance between node borders at which the push has strength 1 */
    GridForceModel(double pushDistance) {
        super(null);
        setPushDistance(pushDistance);
    }

    ForceModel getForce() {
        return force;
    }
}
