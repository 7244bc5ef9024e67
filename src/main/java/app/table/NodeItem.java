package app.table;

/** An item registered with a view graph; also hosts a flag that stays false. */
public class NodeItem {
    /**
     * Never assigned in this class, so it keeps Java's default, false.
     */
    public static boolean FLAG;

    private final Object item;

    public NodeItem(Object item) {
        this.item = item;
    }

    public Object getItem() {
        return item;
    }
}
