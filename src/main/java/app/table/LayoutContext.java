/*
 * Gives access to a ViewBase and a ModeController and accepts a Style.
 */
package app.table;

public interface LayoutContext {
    ViewBase getRouter();

    void setStyle(Style style);

    ModeController getSelectionModel();
}
