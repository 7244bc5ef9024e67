package app.layout;

import app.util.Filter;

/** Ready-made filters. */
public class Filters {
    private Filters() {
    }

    /** A filter that accepts everything. */
    public static Filter acceptAll() {
        // Returns a new filter on each call; it accepts null as well.
        return new Filter() {
            public boolean accept(Object o) {
                return true;
            }
        };
    }
}
