/*
 * Sorts a list in place by a comparator.
 */
package app.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** List sorting. */
public class Sorting {
    protected Sorting() {
    }

    public static void sort(List list, Comparator comparator) {
        // The sort is stable, so equal elements keep their order.
        Collections.sort(list, comparator);
    }
}
