package app.table;

/** A document whose current view changes; {@link ModeController} follows it. */
public interface Document {
    /**
     * Listeners learn when the view this returns changes.
     */
    ViewBase getCurrentView();

    void addViewListener(ViewListener listener);

    void removeViewListener(ViewListener listener);
}
