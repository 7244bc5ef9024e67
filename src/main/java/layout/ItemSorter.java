package layout;

import app.geom.Point2D2;

/** Holds items at positions, for sorting their indexes by position. */
class ItemSorter {
    private final Item[] items;

    ItemSorter(Item[] items) {
        this.items = items;
    }

    /**
     * Returns the held array itself, so changes made through it reach the sorter.
     */
    static Item[] itemsOf(ItemSorter sorter) {
        return sorter.items;
    }

    /** An item at a position. */
    static class Item {
        final Point2D2 position;

        Item(Point2D2 position) {
            this.position = position;
        }
    }
}
