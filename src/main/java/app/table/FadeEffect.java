package app.table;

/** Fades an element out and brings its colour back. */
interface FadeEffect {
    void fadeOut();

    /**
     * Brings back the colour an element had before fadeOut.
     */
    void restoreColor();
}
