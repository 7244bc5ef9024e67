package app.option;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A titled group of option items that are enabled and disabled together. */
public class OptionGroup {
    private final List items = new ArrayList();
    private final Map attributes = new HashMap();
    /**
     * A new group starts enabled, so its items stay enabled until a rule says otherwise.
     */
    private boolean enabled = true;

    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    /** Adds the item; it takes the group's enabled state. */
    public OptionItem addItem(OptionItem item) {
        items.add(item);
        // An item added after a rule disabled the group starts disabled too.
        item.setEnabled(enabled);
        return item;
    }

    void setEnabled(boolean enabled) {
        // The state is stored so that items added later take it.
        this.enabled = enabled;
        for (int i = 0; i < items.size(); i++) {
            ((OptionItem) items.get(i)).setEnabled(enabled);
        }
    }
}
