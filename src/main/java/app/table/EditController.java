package app.table;

/** A part of the editor that can be enabled and disabled. */
interface EditController {
    /**
     * Called with false to turn the part off and true to turn it back on.
     */
    void setEnabled(boolean enabled);
}
