package app.table;

import java.util.Map;

import b.layout.LayoutRun;

/** The run of a layout task: its computed layout; finishing it ends the task, once. */
class TaskLayoutRun implements LayoutRun {
    private final LayoutTask task;

    TaskLayoutRun(LayoutTask task) {
        this.task = task;
    }

    public Map getLayout() {
        return (Map) task.result;
    }

    /** Ends the task unless it has ended already. */
    void finish() {
        // The flag makes onAnimationFinished run at most once, however often finish is called.
        if (!task.finished) {
            task.finished = true;
            task.onAnimationFinished();
        }
    }
}
