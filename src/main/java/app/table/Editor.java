package app.table;

/** The node port to create: see {@link GroupItem}. */
public class Editor extends GroupItem {
    public Editor() {
    }
}
