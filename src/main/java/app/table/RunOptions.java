package app.table;

/** How a {@link LayoutRunner} shows layouts. */
class RunOptions {
    private boolean smoothingEnabled;

    boolean isSmoothingEnabled() {
        return smoothingEnabled;
    }

    void setSmoothingEnabled(boolean smoothingEnabled) {
        this.smoothingEnabled = smoothingEnabled;
    }
}
