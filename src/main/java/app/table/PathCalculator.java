package app.table;

/** The path calculation of the default route profile. */
class PathCalculator implements l9 {
}
