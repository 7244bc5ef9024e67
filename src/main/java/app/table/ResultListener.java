package app.table;

/** Hears the result of a layout run. */
interface ResultListener {
    void resultReady(Object result);
}
