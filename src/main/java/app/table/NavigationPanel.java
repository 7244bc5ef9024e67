package app.table;

/** The panel of navigation buttons whose icons show arrows. */
interface NavigationPanel {
}
