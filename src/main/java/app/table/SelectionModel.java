package app.table;

import javax.swing.event.ChangeListener;

/**
 * An interface for a container which holds a set of items that can
 * be selected.
 */
public interface SelectionModel {

    /**
     * Adds a change listener to this selection.
     */
    void addChangeListener(ChangeListener listener);

    /**
     * Removes a change listener from this selection.
     */
    void removeChangeListener(ChangeListener listener);

    /**
     * Notifies the change listeners that this selection has changed.
     */
    void notifyChanged();

    /**
     * Removes the specified item from this selection.
     */
    void removeItem(Mouse2DEvent item);

    /**
     * Adds the specified item to this selection.
     */
    boolean addItem(Mouse2DEvent item);

    /**
     * Removes all elements from this selection.
     */
    void clearItems();

    /**
     * Returns true if this selection is editable.
     */
    boolean isEditable();

    /**
     * Returns true if this selection is not empty.
     */
    boolean isSelected();
}
