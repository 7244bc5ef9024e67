package app.algo.grid;

/** A row lane of a partition grid. */
public class Row extends Lane {
}
