package app.table;

/** The listener that ends a layout task when the player reports the end of its animation. */
class AnimationEndListener extends StateChangeListener {
    AnimationEndListener(NotifyingTask task) {
        // All behaviour comes from StateChangeListener; the task is passed through.
        super(task);
    }
}
