package app.option;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The options of a layout module: named items in sections, created with their defaults, read by
 * the module when it runs and changed by the user in between.
 */
public class LayoutOptionMap {
    private final String name;
    private final Map items = new LinkedHashMap();
    /**
     * Null until beginSection is called; items added before that get a null section attribute.
     */
    private String section;

    public LayoutOptionMap(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The items added next belong to this section. */
    public void beginSection(String section) {
        this.section = section;
    }

    private OptionItem add(OptionItem item) {
        // Items take the section current when they are added; later calls to beginSection do not
        // move them.
        item.setAttribute("section", section);
        // A second item under the same name replaces the first but keeps the first one's place in
        // the order.
        items.put(item.getName(), item);
        return item;
    }

    public EnumOption addEnum(String key, String[] values, int index) {
        return (EnumOption) add(new EnumOption(key, values, index));
    }

    public OptionItem addBool(String key, boolean value) {
        return add(new OptionItem(key, Boolean.valueOf(value)));
    }

    public OptionItem addInt(String key, int value, int min, int max) {
        // Min and max are stored only as attributes for an editor; neither the default nor later
        // values are checked against them.
        OptionItem item = add(new OptionItem(key, Integer.valueOf(value)));
        item.setAttribute(OptionProperty.MIN_VALUE, Integer.valueOf(min));
        item.setAttribute(OptionProperty.MAX_VALUE, Integer.valueOf(max));
        return item;
    }

    public OptionItem addDouble(String key, double value) {
        return add(new OptionItem(key, Double.valueOf(value)));
    }

    public OptionItem addDouble(String key, double value, double min, double max) {
        OptionItem item = addDouble(key, value);
        item.setAttribute(OptionProperty.MIN_VALUE, Double.valueOf(min));
        item.setAttribute(OptionProperty.MAX_VALUE, Double.valueOf(max));
        return item;
    }

    /**
     * The same as addDouble with bounds; the item holds a single value, not a pair.
     */
    public OptionItem addDoubleRange(String key, double value, double min, double max) {
        return addDouble(key, value, min, max);
    }

    /** The item under the key. */
    public OptionItem getItem(String key) {
        OptionItem item = (OptionItem) items.get(key);
        // An unknown key throws instead of giving null, so a mistyped key fails at the first read.
        if (item == null) {
            throw new IllegalArgumentException("no option " + key + " in " + name);
        }
        return item;
    }

    /** Sets the value of the item under the key, as the user does in an editor. */
    public void set(String key, Object value) {
        // Runs the item's listeners, so the items and groups that depend on it are enabled or
        // disabled anew.
        getItem(key).setValue(value);
    }

    public boolean getBool(String key) {
        // Throws ClassCastException if the item does not hold a Boolean.
        return ((Boolean) getItem(key).getValue()).booleanValue();
    }

    public int getInt(String key) {
        // Any Number is accepted; a Double is cut toward zero, so 2.9 gives 2.
        return ((Number) getItem(key).getValue()).intValue();
    }

    public double getDouble(String key) {
        return ((Number) getItem(key).getValue()).doubleValue();
    }

    public String getString(String key) {
        // A null value gives the string "null".
        return String.valueOf(getItem(key).getValue());
    }

    public String getValue(String key) {
        return getString(key);
    }

    /** The position of an enum item's value in its list. */
    public int getEnumIndex(String key) {
        // The item must be an EnumOption, or the cast throws.
        return ((EnumOption) getItem(key)).getIndex();
    }
}
