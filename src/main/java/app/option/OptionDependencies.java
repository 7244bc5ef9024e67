package app.option;

/**
 * Rules that enable an option item, or a group of them, only while another item holds a value.
 * Each rule is applied at once and again on every change of the item it watches.
 */
public class OptionDependencies {
    private final LayoutOptionMap map;

    public OptionDependencies(LayoutOptionMap map) {
        this.map = map;
    }

    /** The condition that the item holds the value. */
    public Condition valueEquals(OptionItem item, Object value) {
        return new Condition(item, value);
    }

    /** Enables the target only while the condition holds. */
    public void enableOn(final Condition condition, final OptionItem target) {
        Runnable rule = new Runnable() {
            public void run() {
                // The condition is checked again on every run, so the target follows the current
                // value.
                target.setEnabled(condition.holds());
            }
        };
        // The rule is registered before it runs once: the target matches the value right away and
        // after each later change.
        condition.item.addListener(rule);
        rule.run();
    }

    public void enableOnValue(OptionItem item, Object value, OptionItem target) {
        enableOn(valueEquals(item, value), target);
    }

    /** Enables the group only while the map's item under the key holds the value. */
    public void enableOnValue(String key, String value, final OptionGroup group) {
        // getItem throws for an unknown key, so the rule is never registered on a missing item.
        final Condition condition = valueEquals(map.getItem(key), value);
        Runnable rule = new Runnable() {
            public void run() {
                // Enabling the group also sets every item already in it and any item added later.
                group.setEnabled(condition.holds());
            }
        };
        condition.item.addListener(rule);
        rule.run();
    }

    /** An item and the value it must hold. */
    public static class Condition {
        final OptionItem item;
        final Object value;

        Condition(OptionItem item, Object value) {
            this.item = item;
            this.value = value;
        }

        boolean holds() {
            // Uses the value's equals, so the value given must not be null. The string "1" does
            // not match an Integer 1.
            return value.equals(item.getValue());
        }
    }
}
