package app.layout.tree;

import java.util.Collection;
import java.util.List;

import app.geom.Insets;

/**
 * A row or a column of a table: its size along the table (set as the offset), its nested parts,
 * the padding it adds around them, its selection, and the list of its table it stands in.
 */
abstract class TablePart {
    /**
     * A Parts list, so a nested part added here gets this list as its place.
     */
    final List children = new Parts();
    private final Insets padding;
    private double span;
    /**
     * Set when the part is added to a Parts list; reset needs it set.
     */
    List place;
    private boolean selected;

    TablePart(double span, Insets padding) {
        this.span = span;
        this.padding = padding;
    }

    /**
     * Sets the span that getSpan returns and extentOf uses for a part without nested parts.
     */
    public void setOffset(double span) {
        this.span = span;
    }

    /** The room the part takes: a row's height, a column's width. */
    public double getSpan() {
        return span;
    }

    /** The nested parts, in order; the list can be changed. */
    public Collection getChildren() {
        return children;
    }

    public int childCount() {
        return children.size();
    }

    public Insets getPadding() {
        return padding;
    }

    public boolean isSelected() {
        return selected;
    }

    /** Whether the part is selected. */
    public boolean isTerminal() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Takes the part out of its table; its nested parts take its place. */
    public void reset() {
        // The nested parts go in at the part's old index, in their order: [a, P, b] with P holding
        // [c, d] becomes [a, c, d, b].
        int index = place.indexOf(this);
        place.remove(index);
        for (int i = 0; i < children.size(); i++) {
            place.add(index + i, children.get(i));
        }
        // Cleared after the move, so each nested part stands in one list only.
        children.clear();
    }
}
