package app.util;

/** Another name of the list sorting {@link Sorting}. */
public class Sorter extends Sorting {
}
