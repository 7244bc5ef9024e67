package app.layout.force;

/**
 * A parameter model with a level from 1 (weak) to 3 (strong). It stands where the settings expect
 * a force model and adds no force itself; the layouter reads its level.
 */
class LevelModel extends NullForce {
    private int level = 3;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        // Out-of-range levels are clamped, e.g. 0 becomes 1 and 7 becomes 3.
        this.level = Math.max(1, Math.min(3, level));
    }
}
