package app.table;

/** The owner of zoom icons. */
interface Zoomer {
}
