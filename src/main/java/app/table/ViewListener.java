/*
 * Callback interface that is told the new view whenever the current view changes.
 */
package app.table;

public interface ViewListener {
    public void currentViewChanged(ViewBase v);
}
