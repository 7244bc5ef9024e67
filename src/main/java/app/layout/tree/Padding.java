package app.layout.tree;

/** The lane an item of a table was placed in and the padding before and after it there. */
public class Padding {
    /**
     * The lane the item stands in; before and after are its padding along that lane.
     */
    public final Object element;
    public final double before;
    public final double after;

    public Padding(Object element, double before, double after) {
        this.element = element;
        this.before = before;
        this.after = after;
    }
}
