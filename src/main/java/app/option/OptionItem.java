package app.option;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An item of a {@link LayoutOptionMap}: a named value of any type, with attributes such as
 * {@link OptionProperty#MIN_VALUE}, and an enabled state that {@link OptionDependencies} switch.
 */
public class OptionItem {
    private final String name;
    private Object value;
    private boolean enabled = true;
    /**
     * Keys include the OptionProperty constants and "section", which LayoutOptionMap sets.
     */
    private final Map attributes = new HashMap();
    private final List listeners = new ArrayList();

    public OptionItem(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    /** Sets the value; the items that depend on this one are enabled or disabled anew. */
    public void setValue(Object value) {
        // The value is stored before the listeners run, so their conditions read the new value.
        // They run even when the value is unchanged.
        this.value = value;
        for (int i = 0; i < listeners.size(); i++) {
            ((Runnable) listeners.get(i)).run();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        // Does not run the listeners; only a change of the value does.
        this.enabled = enabled;
    }

    public void setAttribute(Object key, Object value) {
        attributes.put(key, value);
    }

    public Object getAttribute(Object key) {
        return attributes.get(key);
    }

    /** Runs the listener on every change of the value. */
    void addListener(Runnable listener) {
        // Listeners cannot be removed, so a rule lasts as long as the item.
        listeners.add(listener);
    }
}
