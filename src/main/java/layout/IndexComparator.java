/*
 * Compares Integer indices into the owning ItemSorter's item array by each item's position.x, so
 * sorting the indices orders them by x without moving the items themselves.
 */
package layout;

import util.Comparators;

import java.util.Comparator;

class IndexComparator implements Comparator {
    private final ItemSorter owner;

    IndexComparator(ItemSorter owner) {
        this.owner = owner;
    }

    public int compare(Object first, Object second) {
        int firstIndex = ((Integer) first).intValue();
        int secondIndex = ((Integer) second).intValue();
        return Comparators.compare(ItemSorter.itemsOf(this.owner)[firstIndex].position.x,
                ItemSorter.itemsOf(this.owner)[secondIndex].position.x);
    }
}
