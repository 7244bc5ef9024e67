package app.algo.grid;

/** A column lane of a partition grid. */
public class Column extends Lane {
}
