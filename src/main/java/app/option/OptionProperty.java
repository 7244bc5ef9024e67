package app.option;

/** Attribute keys of option items. */
public class OptionProperty {
    /** The least value an editor accepts. */
    public static final String MIN_VALUE = "OptionProperty.minValue";

    /** The greatest value an editor accepts. */
    public static final String MAX_VALUE = "OptionProperty.maxValue";
}
